/*
 * Base controller for a generic external entry tile built from the universal_external_entry
 * layout, which holds an icon, a title and an optional subtitle. Clicking the tile plays haptic
 * feedback and starts the subclass's intent. Subclasses supply the icon, its size, the intent and
 * the texts. onCreate fills in the text, icon, text appearance and constraints, then installs
 * click and touch handling. onConfigurationChanged re-runs only the updates that match the changed
 * configuration bits. The collapse flag switches between two constraint arrangements: a stacked
 * column when collapsed and a single row when expanded.
 */
package miui.systemui.controlcenter.panel.main.external

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.android.systemui.plugins.ActivityStarter

import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.util.HapticFeedback
import miui.systemui.util.OnClickListenerEx

import miuix.animation.Folme

abstract class UniversalEntryController(
    entryView: ConstraintLayout,
    private val activityStarter: ActivityStarter,
    private val hapticFeedback: HapticFeedback?
) : ControlCenterViewController<ConstraintLayout>(entryView), ExternalEntriesController.ExternalEntry {

    /**
     * Each kind of change maps to its own update; a dimension change runs both updateResources and
     * updateLayout, because icon size and paddings come from resources. Overrides must call super.
     */
    @CallSuper
    override fun onConfigurationChanged(changes: Int) {
        super.onConfigurationChanged(changes)
        if (ConfigUtils.textsChanged(changes)) {
            updateText()
        }
        if (ConfigUtils.textAppearanceChanged(changes)) {
            updateTextAppearance()
        }
        if (ConfigUtils.colorsChanged(changes) || ConfigUtils.dimensionsChanged(changes)) {
            updateResources()
        }
        if (ConfigUtils.dimensionsChanged(changes)) {
            updateLayout()
        }
    }

    @CallSuper
    override fun onCreate() {
        // Populates text, icon and styles before updateLayout applies constraints, so the first
        // layout already reflects the subtitle's visibility.
        super.onCreate()
        updateText()
        updateResources()
        updateTextAppearance()
        updateLayout()
        // The haptic click always fires; when getIntent returns null, no activity is started.
        with(OnClickListenerEx) { view.setOnClickListenerEx {
            hapticFeedback?.postClick()
            getIntent()?.let {
                activityStarter.startActivity(it, false)
            }
        } }
        // Adds Folme touch feedback to the entry view itself.
        Folme.useAt(view).touch().setTint(0).handleTouchOf(view)
    }

    @CallSuper
    override fun onDestroy() {
        // Releases the click listener and Folme state that onCreate installed.
        view.setOnClickListener(null)
        Folme.clean(view)
    }

    /**
     * Assigning the same value is ignored, so constraints are rebuilt only on a real change;
     * because the initial value is false, onCreate lays out the expanded form.
     */
    override var collapse: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            updateLayout()
        }

    override fun updateResources() {
        // The drawable is fetched from the subclass on every call, so theme or color changes pick
        // up a fresh icon.
        view.findViewById<ImageView>(R.id.entry_icon).setImageDrawable(getIcon())
    }

    /**
     * Rebuilds all constraints from an empty ConstraintSet each time. Padding, text heights and
     * icon size are shared by both modes.
     */
    private fun updateLayout() {
        val horizontalPadding = resources.getDimensionPixelSize(
            R.dimen.external_entry_horizontal_padding
        )
        val verticalPadding = resources.getDimensionPixelSize(
            R.dimen.external_entry_vertical_padding
        )
        view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        val constraintSet = ConstraintSet().apply {
            constrainHeight(
                R.id.entry_title,
                ConstraintSet.WRAP_CONTENT
            )
            constrainHeight(
                R.id.entry_sub_title,
                ConstraintSet.WRAP_CONTENT
            )
            constrainWidth(
                R.id.entry_icon,
                getIconWidth()
            )
            constrainHeight(
                R.id.entry_icon,
                getIconHeight()
            )
        }
        // Collapsed layout: the title sits at the top start, the subtitle sits below it with the
        // collapse margin, and the icon is pinned to the bottom. A horizontal bias of 0
        // start-aligns all three within the full width.
        if (collapse) {
            with(constraintSet) {
                constrainWidth(
                    R.id.entry_title,
                    ConstraintSet.MATCH_CONSTRAINT
                )
                constrainWidth(
                    R.id.entry_sub_title,
                    ConstraintSet.MATCH_CONSTRAINT
                )
                connect(
                    R.id.entry_title,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
                connect(
                    R.id.entry_title,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                connect(
                    R.id.entry_title,
                    ConstraintSet.BOTTOM,
                    R.id.entry_sub_title,
                    ConstraintSet.TOP
                )
                connect(
                    R.id.entry_title,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                setHorizontalBias(
                    R.id.entry_title,
                    0F
                )
                setVerticalBias(
                    R.id.entry_title,
                    0F
                )
                // A packed vertical chain starting at the title keeps the title and subtitle
                // together instead of spreading them apart.
                setVerticalChainStyle(
                    R.id.entry_title,
                    ConstraintSet.CHAIN_PACKED
                )
            }
            constraintSet.apply {
                connect(
                    R.id.entry_sub_title,
                    ConstraintSet.START,
                    R.id.entry_title,
                    ConstraintSet.START
                )
                connect(
                    R.id.entry_sub_title,
                    ConstraintSet.TOP,
                    R.id.entry_title,
                    ConstraintSet.BOTTOM,
                    resources.getDimensionPixelSize(
                        R.dimen.external_entry_sub_title_collapse_margin_top
                    )
                )
                connect(
                    R.id.entry_sub_title,
                    ConstraintSet.BOTTOM,
                    R.id.entry_icon,
                    ConstraintSet.TOP
                )
                connect(
                    R.id.entry_sub_title,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                setHorizontalBias(
                    R.id.entry_sub_title,
                    0F
                )
            }
            constraintSet.apply {
                connect(
                    R.id.entry_icon,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
                connect(
                    R.id.entry_icon,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                connect(
                    R.id.entry_icon,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                setHorizontalBias(
                    R.id.entry_icon,
                    0F
                )
            }
        } else {
            // Expanded layout: the title and subtitle form one row before the icon, with each view
            // vertically centered between the parent's top and bottom.
            constraintSet.apply {
                constrainWidth(
                    R.id.entry_title,
                    ConstraintSet.WRAP_CONTENT
                )
                constrainWidth(
                    R.id.entry_sub_title,
                    ConstraintSet.WRAP_CONTENT
                )
                // This uses START/END anchors, so the row mirrors under right-to-left layouts; the
                // packed style keeps the title and subtitle next to each other.
                createHorizontalChainRtl(
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    R.id.entry_icon,
                    ConstraintSet.START,
                    intArrayOf(R.id.entry_title, R.id.entry_sub_title),
                    null,
                    ConstraintSet.CHAIN_PACKED
                )
            }
            constraintSet.apply {
                connect(
                    R.id.entry_title,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
                connect(
                    R.id.entry_title,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                connect(
                    R.id.entry_title,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                // A bias of 0 on the chain head pushes the packed row to the start instead of
                // centering it in the space before the icon.
                setHorizontalBias(
                    R.id.entry_title,
                    0F
                )
            }
            constraintSet.apply {
                // Replaces the chain link from the subtitle to the title so that the expand start
                // margin separates them.
                connect(
                    R.id.entry_sub_title,
                    ConstraintSet.START,
                    R.id.entry_title,
                    ConstraintSet.END,
                    resources.getDimensionPixelSize(
                        R.dimen.external_entry_sub_title_expand_margin_start
                    )
                )
                connect(
                    R.id.entry_sub_title,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                connect(
                    R.id.entry_sub_title,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
            }
            constraintSet.apply {
                // The icon is anchored to the end with its own margin; the chain ends at the
                // icon's start, so the texts never overlap it.
                connect(
                    R.id.entry_icon,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    resources.getDimensionPixelSize(
                        R.dimen.external_entry_icon_expand_margin_end
                    )
                )
                connect(
                    R.id.entry_icon,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                connect(
                    R.id.entry_icon,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
            }
        }
        // Pushes the built constraints onto the entry's children.
        constraintSet.applyTo(view)
    }

    private fun updateTextAppearance() {
        // Re-applying the styles lets font size or appearance changes take effect without
        // re-inflating the view.
        view.findViewById<TextView>(R.id.entry_title).setTextAppearance(R.style.TextAppearance_ExternalEntry_Title)
        view.findViewById<TextView>(R.id.entry_sub_title).setTextAppearance(R.style.TextAppearance_ExternalEntry_SubTitle)
    }

    override fun asView(): ConstraintLayout = view

    override fun destroy() {
        super<ControlCenterViewController>.destroy()
    }

    /**
     * The expanded height is the same dimension for every subclass.
     */
    override fun getExpandHeight(): Int = resources.getDimensionPixelSize(R.dimen.external_entries_expand_height)

    override fun setListening(listening: Boolean) {
        super.setListening(listening)
    }

    protected fun updateText() {
        view.findViewById<TextView>(R.id.entry_title).text = getTitle()
        view.findViewById<TextView>(R.id.entry_sub_title).apply {
            // A null subtitle hides the view with GONE, so ConstraintLayout collapses it and the
            // title stands alone. A non-null subtitle sets both the text and the visibility.
            visibility = if (getSubTitle() == null) View.GONE else View.VISIBLE
            getSubTitle()?.let {
                text = it
            }
        }
    }

    /**
     * Read by updateResources at creation and on color or dimension changes.
     */
    abstract fun getIcon(): Drawable?

    abstract fun getIconHeight(): Int

    abstract fun getIconWidth(): Int

    /**
     * Returning null makes a click give haptic feedback only.
     */
    abstract fun getIntent(): Intent?

    abstract fun getSubTitle(): String?

    abstract fun getTitle(): String

    companion object {

        /**
         * Inflates with no parent, then assigns the given id so that containers can locate the
         * entry.
         */
        fun createUniversalEntryView(@IdRes id: Int, context: Context): ConstraintLayout {
            return (LayoutInflater.from(context).inflate(
                R.layout.universal_external_entry,
                null
            ) as ConstraintLayout).apply { setId(id) }
        }
    }

    /**
     * Convenience form that inflates a fresh entry view with the given id, with haptic feedback
     * off by default.
     */
    constructor(@IdRes id: Int, context: Context, activityStarter: ActivityStarter, feedback: HapticFeedback? = null) : this(createUniversalEntryView(id, context), activityStarter, feedback)
}
