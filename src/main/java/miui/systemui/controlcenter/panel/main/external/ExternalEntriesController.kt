/*
 * Lays out the control center's external entries block. Up to three child entry controllers that
 * report themselves available are shown in a ConstraintLayout: one full-width card, two half-width
 * cards side by side, or those two plus a full-width card in a second row. distributeEntries
 * rebuilds the list after the children are created, on user unlock and on super power mode change;
 * distributeViews then re-adds the views and updateConstraint applies the layout. rows() reports
 * how many panel rows the block takes, and setStartRow attaches per-row listeners to the main
 * panel's spread rows controller. Those listeners animate the children by their child index, so
 * view order must match entry order.
 */
package miui.systemui.controlcenter.panel.main.external

import dagger.Lazy
import android.annotation.SuppressLint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController
import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.panel.main.MainPanelController
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import miui.systemui.controlcenter.panel.main.SubPanel
import miui.systemui.controlcenter.utils.ControlCenterControllerCompat
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.controlcenter.windowview.ControlCenterExpandController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController
import miui.systemui.util.AnimationUtils
import miui.systemui.util.OnClickListenerEx
import miui.systemui.widget.SmoothRoundDrawable

/**
 * Acts as a sub panel of the main panel and as an unlock listener of the window view controller;
 * the main panel is reached lazily at each use.
 */
@ControlCenterScope
@SuppressLint("UseCompatLoadingForDrawables")
class ExternalEntriesController(
    @Qualifiers.ExternalEntryPanel externalEntryPanel: ConstraintLayout,
    private val miPlayEntryController: MiPlayEntryController,
    private val miSmartHubEntryController: MiSmartHubEntryController,
    private val deviceControlEntryController: DeviceControlEntryController,
    private val mainPanelController: Lazy<MainPanelController>,
    private val controlCenterController: ControlCenterController,
    private val expandController: Lazy<ControlCenterExpandController>,
    private val windowViewController: Lazy<ControlCenterWindowViewController>
) : ControlCenterViewController<ConstraintLayout>(externalEntryPanel), SubPanel,
    ControlCenterWindowViewController.OnUserUnlockedListener {

    /**
     * List order is entry priority: distributeEntries walks it in order and keeps the first three
     * available entries, so earlier controllers claim the first row.
     */
    private val childControllers: ArrayList<ControlCenterViewController<*>> = arrayListOf(
            miPlayEntryController as ControlCenterViewController<*>,
            miSmartHubEntryController as ControlCenterViewController<*>,
            deviceControlEntryController as ControlCenterViewController<*>
    )

    /**
     * Fixed value returned by getPriority.
     */
    private val priority = 40

    /**
     * Every child controller must implement this, because distributeEntries casts each one to it
     * without a check.
     */
    interface ExternalEntry : miui.systemui.controlcenter.external.ExternalEntry {
        fun asView(): View?
        fun available(superPowerMode: Boolean): Boolean
    }

    override fun asView() = view
    override fun getRightOrLeft() = rightOrLeft
    override fun getChildControllers() = childControllers
    override fun getPriority() = priority
    /**
     * Depends only on the current user id being 0; superPowerMode is not consulted.
     */
    override fun available(superPowerMode: Boolean) =
        with(ControlCenterControllerCompat) { controlCenterController.getCurrentUserIdCompat() } == 0

    /**
     * Holds at most three entries in childControllers order; index 0 and 1 form the first row and
     * index 2 the second, matching the view child indices.
     */
    private val availableEntries = ArrayList<ExternalEntry>()
    /**
     * Computed in updateResources from the panel width; all are zero until it runs.
     */
    private var collapseWidth = 0
    private var collapseFirstRowHeight = 0
    private var entryPadding = 0
    private var expandWidth = 0
    private var rightOrLeft = false

    /**
     * -1 means no row listeners are attached; rows caches rows() at the last setStartRow so
     * repeated calls can be skipped.
     */
    private var currentRow = -1
    private var rows = 0

    /**
     * Children 0 and 1 form the first row in every layout. The last alpha is kept so
     * updateConstraint can reapply it after a relayout.
     */
    private val firstRowListener = object : SpreadRowsController.Listener {
        var alpha = 0f

        override fun onExpandChange(expandFactor: Float) {
            // The expand factor is used directly as a pixel translation.
            view.getChildAt(0)?.let { it.translationY = expandFactor }
            view.getChildAt(1)?.let { it.translationY = expandFactor }
        }

        override fun onScaleChange(scaleX: Float, scaleY: Float) {
            view.getChildAt(0)?.let { AnimationUtils.setFactorScale(it, scaleX, scaleY) }
            view.getChildAt(1)?.let { AnimationUtils.setFactorScale(it, scaleX, scaleY) }
        }

        override fun onAlphaChange(alpha: Float, animated: Boolean) {
            view.getChildAt(0)?.let { it.alpha = alpha }
            view.getChildAt(1)?.let { it.alpha = alpha }
            this.alpha = alpha
        }
    }

    /**
     * Drives only child 2, which exists only in the three-entry layout.
     */
    private val secondRowListener = object : SpreadRowsController.Listener {
        var alpha = 0f

        override fun onExpandChange(expandFactor: Float) {
            view.getChildAt(2)?.let { it.translationY = expandFactor }
        }

        override fun onScaleChange(scaleX: Float, scaleY: Float) {
            view.getChildAt(2)?.let { AnimationUtils.setFactorScale(it, scaleX, scaleY) }
        }

        override fun onAlphaChange(alpha: Float, animated: Boolean) {
            view.getChildAt(2)?.let { it.alpha = alpha }
            this.alpha = alpha
        }

    }

    private fun distributeViews() {
        // Clearing and re-adding in list order keeps each child index equal to its entry index,
        // which the row listeners rely on.
        view.removeAllViews()
        for (entry in availableEntries) {
            val asView = entry.asView()
            view.addView(asView)
        }
        updateConstraint()
    }

    /**
     * Each available entry gets the entry background, with the universal corner radius applied
     * when it is a SmoothRoundDrawable.
     */
    private fun updateBackground() {
        availableEntries.forEach { entry ->
            entry.asView()?.let { view ->
                context.getDrawable(R.drawable.external_entry_background).also {
                    if (it is SmoothRoundDrawable) {
                        it.setRadius(resources.getDimensionPixelSize(R.dimen.control_center_universal_corner_radius))
                    }
                }.also {
                    view.background = it
                }
            }
        }
    }

    // One entry fills the panel; two share the first row; a third spans the second row.
    private fun updateConstraint() {
        updateBackground()
        // Sizes other than 1–3 return without applying constraints; with zero entries
        // distributeEntries hides the block instead.
        val set = when (availableEntries.size) {
            2 -> {
                val v1 = availableEntries[0].asView()!!
                val id1 = v1.id
                val v2 = availableEntries[1].asView()!!
                val id2 = v2.id

                // The collapse flag tells each entry it is drawn in its half-width form.
                availableEntries[0].collapse = true
                availableEntries[1].collapse = true

                ConstraintSet().apply {
                    constrainWidth(id1, collapseWidth)
                    constrainHeight(id1, collapseFirstRowHeight)
                    constrainWidth(id2, collapseWidth)
                    constrainHeight(id2, collapseFirstRowHeight)

                    connect(id1, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(
                        id1,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                    connect(id2, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(
                        id2,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                    // Spread inside pins the first card to the start edge and the second to the
                    // end edge, so the leftover width (entryPadding) becomes the gap between them,
                    // mirrored in RTL.
                    createHorizontalChainRtl(
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        intArrayOf(id1, id2),
                        null,
                        ConstraintSet.CHAIN_SPREAD_INSIDE
                    )
                    // Reapplies the alpha last set by the row listener, so rebuilding
                    // mid-animation keeps the current fade.
                    setAlpha(id1, firstRowListener.alpha)
                    setAlpha(id2, firstRowListener.alpha)
                }

            }
            3 -> {
                val v1 = availableEntries[0].asView()!!
                val id1 = v1.id
                val v2 = availableEntries[1].asView()!!
                val id2 = v2.id
                val v3 = availableEntries[2].asView()!!
                val id3 = v3.id

                availableEntries[0].collapse = true
                availableEntries[1].collapse = true
                availableEntries[2].collapse = false

                ConstraintSet().apply {
                    constrainWidth(id1, collapseWidth)
                    constrainHeight(id1, collapseFirstRowHeight)
                    constrainWidth(id2, collapseWidth)
                    constrainHeight(id2, collapseFirstRowHeight)
                    // The third card stretches across the full width and uses its own expanded
                    // height.
                    constrainWidth(id3, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(id3, availableEntries[2].getExpandHeight())

                    connect(id1, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(id2, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    createHorizontalChainRtl(
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END,
                        intArrayOf(id1, id2),
                        null,
                        ConstraintSet.CHAIN_SPREAD_INSIDE
                    )

                    // The vertical gap under the first row equals the horizontal gap between the
                    // first-row cards.
                    connect(id3, ConstraintSet.TOP, id1, ConstraintSet.BOTTOM, entryPadding)
                    connect(id3, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                    connect(id3, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(id3, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    setAlpha(id1, firstRowListener.alpha)
                    setAlpha(id2, firstRowListener.alpha)
                    setAlpha(id3, secondRowListener.alpha)
                }
            }
            1 -> {
                val entry = availableEntries[0]
                entry.collapse = false
                val v = entry.asView()!!
                val id = v.id

                ConstraintSet().apply {
                    constrainWidth(id, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(id, entry.getExpandHeight())

                    connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(
                        id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                    setAlpha(id, firstRowListener.alpha)
                }
            }
            else -> return
        }
        // Only runs for one to three entries, after the views were re-added by distributeViews.
        set.applyTo(view)
    }

    private fun updateResources() {
        val panelWidth = mainPanelController.get().getPanelWidth()
        // For example, panel width 1000 and weight 0.48 give 480, so collapseWidth is 480 and
        // entryPadding is 40; with weight 0.6 the 600 is capped at 500 and the padding becomes 0.
        val gap = (panelWidth * resources.getFloat(R.dimen.external_entries_horizontal_weight))
        collapseWidth = gap.toInt().coerceAtMost(panelWidth / 2)
        entryPadding = (panelWidth - collapseWidth * 2).coerceAtLeast(0)
        expandWidth = panelWidth

        collapseFirstRowHeight =
            resources.getDimensionPixelSize(R.dimen.external_entries_first_row_height)
    }

    override fun onConfigurationChanged(newConfig: Int) {
        // Sizes are recomputed before the constraints that use them; a color-only change just
        // refreshes backgrounds.
        if (ConfigUtils.dimensionsChanged(newConfig)) {
            updateResources()
            updateConstraint()
        }
        if (ConfigUtils.colorsChanged(newConfig)) {
            updateBackground()
        }
    }

    override fun onCreate() {
        super.onCreate()
        windowViewController.get().addOnUserUnlockedListener(this)
        // Clicks on the empty panel area hide the control center.
        with(OnClickListenerEx) { view.setOnClickListenerEx {
            expandController.get().hidePanel()
        } }
    }

    override fun onDestroy() {
        super.onDestroy()
        windowViewController.get().removeOnUserUnlockedListener(this)
        view.setOnClickListener(null)
    }

    override fun onChildrenCreated() {
        // Sizes must be known before the first layout, or cards would be constrained to zero
        // width.
        updateResources()
        distributeEntries()
    }

    override fun onUserUnlocked() {
        distributeEntries()
    }

    override fun onSuperPowerModeChanged(superPowerMode: Boolean) {
        distributeEntries()
    }

    fun distributeEntries() {
        // Layout is suppressed while views are removed and re-added, then released once the final
        // state is set.
        view.suppressLayout(true)
        val size = availableEntries.size
        availableEntries.clear()
        for (controller in getChildControllers()) {
            // Stops at three entries, the most the layouts handle.
            if (availableEntries.size == 3) break
            if (!(controller as ExternalEntry).available(controlCenterController.isSuperPowerMode)) continue
            availableEntries.add(controller)
        }
        distributeViews()
        // Only a change in entry count asks the main panel to redistribute rows, since only the
        // count decides rows().
        if (size != availableEntries.size) {
            mainPanelController.get().subPanelDistributor.distributeRows()
        }
        view.run {
            visibility = if (availableEntries.size == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        view.suppressLayout(false)
    }

    /**
     * Detaches both row listeners; the next setStartRow will always reattach because currentRow no
     * longer matches.
     */
    override fun resetRow() {
        val spreadRowsController = mainPanelController.get().spreadRowsController
        spreadRowsController.removeListener(firstRowListener)
        spreadRowsController.removeListener(secondRowListener)
        currentRow = -1
    }

    override fun setStartRow(index: Int) {
        // With no rows there is nothing to attach, so the start row is normalized to -1.
        val index = if (rows() == 0) {
            -1
        } else {
            index
        }
        // Skips work when both the start row and the row count are unchanged.
        if (index == currentRow && rows() == rows) return
        val spreadRowsController = mainPanelController.get().spreadRowsController
        spreadRowsController.removeListener(firstRowListener)
        spreadRowsController.removeListener(secondRowListener)
        // With two rows the second-row listener goes on the following panel row; zero rows
        // attaches nothing.
        when (rows()) {
            1 -> {
                spreadRowsController.addListener(index, firstRowListener)
            }
            2 -> {
                spreadRowsController.addListener(index, firstRowListener)
                spreadRowsController.addListener(index + 1, secondRowListener)
            }
        }
        currentRow = index
        rows = rows()
    }

    override fun rows(): Int {
        // For example, 2 entries give 1 row and 3 entries give 2; the else branch is never
        // reached.
        return when {
            availableEntries.size <= 0  -> 0
            availableEntries.size < 3 -> 1
            availableEntries.size >= 3 -> 2
            else -> 0
        }
    }

    companion object {
        private const val TAG = "ExternalEntriesController"
    }
}
