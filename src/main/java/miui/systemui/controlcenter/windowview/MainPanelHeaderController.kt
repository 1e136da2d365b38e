/*
 * Builds and maintains the header strip above the main control-center panel. It holds a status
 * bar, clock and date inflated by name from SystemUI resources, plus settings and tile-edit
 * buttons that already sit in the header layout. onCreate inflates those views, lays them out with
 * a ConstraintSet, sizes the padding to match the panel and wires the clicks; onDestroy detaches
 * the inflated views again. onConfigurationChanged reruns only the update steps that match the
 * changed configuration bits. As a SpreadRows member it registers two listeners with the row
 * controller, which drive alpha, translation and, for the clock row, scale; each listener
 * remembers its last alpha so views created later start at the current fade.
 */
package miui.systemui.controlcenter.windowview

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Typeface
import android.provider.Settings
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.android.systemui.plugins.ActivityStarter
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController
import dagger.Lazy
import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.events.ControlCenterEventTracker
import miui.systemui.controlcenter.panel.main.MainPanelController
import miui.systemui.controlcenter.panel.main.SpreadRows
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import miui.systemui.controlcenter.qs.customize.QSCustomizerController
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.util.AnimationUtils
import miui.systemui.util.CommonUtils
import miui.systemui.util.HapticFeedback
import miui.systemui.util.OnClickListenerEx.setOnClickListenerEx
import miui.systemui.util.SystemUIResourcesHelper

/**
 * The Lazy dependencies are resolved through get() at the point of use: the panel and window
 * controllers in updateContainerSize and the header click, the row controller in the row methods,
 * and the customizer on an edit click.
 */
@ControlCenterScope
class MainPanelHeaderController(
    @Qualifiers.MainPanelHeader mainPanelHeader: ConstraintLayout,
    private val sysUIRes: SystemUIResourcesHelper,
    private val mainPanelController: Lazy<MainPanelController>,
    private val windowViewController: Lazy<ControlCenterWindowViewController>,
    private val rowController: Lazy<SpreadRowsController>,
    private val qsCustomizer: Lazy<QSCustomizerController>,
    private val controlCenterController: ControlCenterController,
    private val activityStarter: ActivityStarter,
    private val hapticFeedback: HapticFeedback
) : ControlCenterViewController<ConstraintLayout>(mainPanelHeader), SpreadRows {

    /**
     * The three inflated views are null until onCreate and again after onDestroy; every use goes
     * through ?. so update steps skip a view that is not there.
     */
    private var clockView: TextView? = null
    private var dateView: TextView? = null
    private var statusBar: View? = null
    /**
     * Starts true; addStatusBar overwrites it from the inflated status bar, and a color change
     * rebuilds the status bar only while it is true.
     */
    private var needReinflate: Boolean = true

    private val statusBarRowListener = object : SpreadRowsController.Listener {
        // Last alpha reported for the status-bar row; it starts at 0, so a status bar added before
        // the first report stays transparent.
        var alpha: Float = 0.0f

        override fun onAlphaChange(alpha: Float, rtl: Boolean) {
            this.alpha = alpha
            statusBar?.alpha = alpha
        }

        override fun onExpandChange(factor: Float) {
            statusBar?.translationY = factor
        }
    }

    private val clockRowListener = object : SpreadRowsController.Listener {
        // Last alpha reported for the clock row, shared by the clock, the date and both shortcut
        // buttons.
        var alpha: Float = 0.0f

        override fun onAlphaChange(alpha: Float, rtl: Boolean) {
            this.alpha = alpha
            clockView?.alpha = alpha
            dateView?.alpha = alpha
            // No field holds the two buttons, so each callback looks them up by id in the header
            // layout.
            view.findViewById<ImageView>(R.id.settings_shortcut)?.alpha = alpha
            view.findViewById<ImageView>(R.id.tiles_edit)?.alpha = alpha
        }

        override fun onExpandChange(factor: Float) {
            clockView?.translationY = factor
            dateView?.translationY = factor
            view.findViewById<ImageView>(R.id.settings_shortcut)?.translationY = factor
            view.findViewById<ImageView>(R.id.tiles_edit)?.translationY = factor
        }

        override fun onScaleChange(factor: Float, alpha: Float) {
            clockView?.let {
                AnimationUtils.setFactorScale(it, factor, alpha)
            }
            dateView?.let {
                AnimationUtils.setFactorScale(it, factor, alpha)
            }
            view.findViewById<ImageView>(R.id.settings_shortcut)?.let {
                AnimationUtils.setFactorScale(it, factor, alpha)
            }
            view.findViewById<ImageView>(R.id.tiles_edit)?.let {
                AnimationUtils.setFactorScale(it, factor, alpha)
            }
        }
    }

    companion object {
        private const val TAG = "MainPanelHeaderController"
        private const val CLOCK_VIEW_RES = "control_center_clock_view"
        private const val DATE_VIEW_RES = "control_center_date_view"
        private const val FAKE_STATUS_BAR_RES = "control_center_status_bar"
        private const val CLOCK_USE_SYSTEM_FONT = "header_big_time_use_system_font"
    }

    private fun addClockViews() {
        // The nullable cast lets a null inflation result leave the field null, and the blocks
        // below then skip that view.
        clockView = sysUIRes.inflateLayout(CLOCK_VIEW_RES) as TextView?
        dateView = sysUIRes.inflateLayout(DATE_VIEW_RES) as TextView?
        clockView?.let {
            // The fixed ids are what let the ConstraintSet in updateConstraint find these views.
            it.id = R.id.header_clock
            view.addView(it)
            it.alpha = clockRowListener.alpha
        }
        dateView?.let {
            it.id = R.id.header_date
            view.addView(it)
            it.alpha = clockRowListener.alpha
        }
    }

    private fun addStatusBar() {
        statusBar = sysUIRes.inflateLayout(FAKE_STATUS_BAR_RES)
        statusBar?.let {
            it.id = R.id.fake_status_bar
            view.addView(it)
            // Reapplies the alpha last recorded by statusBarRowListener, so a status bar
            // re-inflated after a color change keeps the current fade.
            it.alpha = statusBarRowListener.alpha
            try {
                // Reads a Boolean field NEED_REINFLATE declared on the inflated view's own class.
                // If the field is false, needReinflate becomes false; if it is true, needReinflate
                // becomes true. If the field cannot be found or read, the exception is logged and
                // needReinflate keeps its previous value.
                needReinflate = statusBar?.javaClass?.getDeclaredField("NEED_REINFLATE")?.getBoolean(statusBar) != false
                Log.v(TAG, "need reinflate $needReinflate")
            } catch (e: Throwable) {
                Log.w(TAG, "does not have a reinflate field", e)
            }
        }
    }

    private fun removeStatusBar() {
        // With no status bar attached this returns at once, so a second call does nothing.
        statusBar ?: return

        view.removeView(statusBar)
        statusBar = null
    }

    private fun updateClocksAppearance() {
        clockView?.apply {
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this@MainPanelHeaderController.resources.getDimension(R.dimen.qs_control_header_clock_size)
            )
            lineHeight = this@MainPanelHeaderController.resources.getDimensionPixelSize(R.dimen.qs_control_header_clock_line_height)
            // The bundled MiClock font is applied unless the SystemUI flag reads true; otherwise
            // the clock keeps the typeface from its inflated layout.
            if (sysUIRes.getBoolean(CLOCK_USE_SYSTEM_FONT) != true) {
                typeface = Typeface.createFromAsset(context.assets, "fonts/MiClock-Light.otf")
            }
        }

        dateView?.apply {
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this@MainPanelHeaderController.resources.getDimension(R.dimen.qs_control_header_date_size)
            )
            lineHeight = this@MainPanelHeaderController.resources.getDimensionPixelSize(R.dimen.qs_control_header_date_line_height)
        }
    }

    private fun updateClocksColor() {
        // Colors are re-read from the context, so this runs at creation and again on each color
        // change.
        clockView?.setTextColor(context.getColor(R.color.header_clock_text_color))
        dateView?.setTextColor(context.getColor(R.color.header_date_text_color))
    }

    private fun updateConstraint() {
        // A fresh set: the status bar spans the top edge, and along the bottom a horizontal row
        // runs clock, date, settings button, edit button, parent end.
        with(ConstraintSet()) {
            constrainWidth(R.id.fake_status_bar, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(R.id.fake_status_bar, ConstraintSet.WRAP_CONTENT)
            connect(R.id.fake_status_bar, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(R.id.fake_status_bar, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(R.id.fake_status_bar, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            constrainWidth(R.id.header_clock, ConstraintSet.WRAP_CONTENT)
            constrainHeight(R.id.header_clock, ConstraintSet.WRAP_CONTENT)
            connect(R.id.header_clock, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(R.id.header_clock, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            // Clock END and date START point at each other, which links the two; the date's
            // MATCH_CONSTRAINT width then fills the space between the clock and the settings
            // button.
            connect(R.id.header_clock, ConstraintSet.END, R.id.header_date, ConstraintSet.START, resources.getDimensionPixelSize(R.dimen.qs_header_clock_date_margin_end))
            
            constrainWidth(R.id.header_date, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(R.id.header_date, ConstraintSet.WRAP_CONTENT)
            connect(R.id.header_date, ConstraintSet.START, R.id.header_clock, ConstraintSet.END)
            connect(R.id.header_date, ConstraintSet.END, R.id.settings_shortcut, ConstraintSet.START, resources.getDimensionPixelSize(R.dimen.qs_header_clock_date_margin_end))
            connect(R.id.header_date, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, resources.getDimensionPixelSize(R.dimen.qs_control_header_date_margin_bottom))

            // Both buttons share one square size.
            val mRippleSize = resources.getDimensionPixelSize(R.dimen.qs_control_header_button_size)
            constrainWidth(R.id.settings_shortcut, mRippleSize)
            constrainHeight(R.id.settings_shortcut, mRippleSize)
            constrainWidth(R.id.tiles_edit, mRippleSize)
            constrainHeight(R.id.tiles_edit, mRippleSize)

            val mRippleMarginBottom = resources.getDimensionPixelSize(R.dimen.qs_control_header_button_margin_bottom)
            connect(R.id.settings_shortcut, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, mRippleMarginBottom)
            connect(R.id.settings_shortcut, ConstraintSet.END, R.id.tiles_edit, ConstraintSet.START, resources.getDimensionPixelSize(R.dimen.qs_header_button_space))
            connect(R.id.tiles_edit, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, mRippleMarginBottom)
            connect(R.id.tiles_edit, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, resources.getDimensionPixelSize(R.dimen.qs_control_header_button_margin_end))

            // applyTo also writes each listed view's visibility and alpha from the set, so
            // updateVisibility runs afterwards to restore orientation and power-mode visibility
            // and the remembered row alphas.
            applyTo(view)
        }
        updateVisibility()
    }

    private fun updateContainerSize() {
        // Height and top padding use the align-end dimens whenever useAlignEndStyle() is not
        // false, else the main-panel dimens.
        CommonUtils.setLayoutHeight(
                view,
                resources.getDimensionPixelSize(if (CommonUtils.useAlignEndStyle() != false) R.dimen.align_end_style_header_height else R.dimen.main_panel_header_height)
        )
        // Example with centered panels: rawScreenWidth 1080 and panelWidth 900 give (1080-900)/2 =
        // 90 on each side, so the header content lines up with the panel; separated panels give 0
        // on both sides.
        var leftPadding = if (mainPanelController.get().useSeparatedPanels == true) 0
        else (windowViewController.get().rawScreenWidth - mainPanelController.get().panelWidth) / 2
        // Align-end style overrides this: with an end padding of 40, left becomes 1080-900-40 =
        // 140 and right 40, leaving a 900-wide content area beside the right edge.
        if (CommonUtils.useAlignEndStyle() != false) {
            leftPadding = (windowViewController.get().rawScreenWidth - mainPanelController.get().panelWidth) - resources.getDimensionPixelSize(R.dimen.control_center_align_end_style_padding_right)
        }
        var rightPadding = if (CommonUtils.useAlignEndStyle() != false) {
            resources.getDimensionPixelSize(R.dimen.control_center_align_end_style_padding_right)
        } else {
            if (mainPanelController.get().useSeparatedPanels == true) 0
            else (windowViewController.get().rawScreenWidth - mainPanelController.get().panelWidth) / 2
        }
        val topPadding = resources.getDimensionPixelSize(
                if (CommonUtils.useAlignEndStyle() != false) {
                    R.dimen.align_end_style_header_top_padding
                } else {
                    R.dimen.main_panel_header_top_padding
                }
        )
        view.apply {
            // The existing bottom padding is kept.
            setPadding(leftPadding, topPadding, rightPadding, paddingBottom)
        }
    }

    private fun updateContentSize() {
        // On a dimension change the new sizes and margins go into the existing layout params,
        // because onConfigurationChanged does not rerun updateConstraint for that case.
        val margin = resources.getDimensionPixelSize(R.dimen.qs_header_clock_date_margin_end)
        clockView?.let {
            CommonUtils.setMarginEnd(it, margin)
        }
        dateView?.let {
            CommonUtils.setMarginEnd(it, margin)
        }

        val rippleSize = resources.getDimensionPixelSize(R.dimen.qs_control_header_button_size)
        val rippleMarginBottom = resources.getDimensionPixelSize(R.dimen.qs_control_header_button_margin_bottom)
        view.findViewById<ImageView>(R.id.settings_shortcut).let {
            CommonUtils.setLayoutSize(it, rippleSize, rippleSize)
            CommonUtils.setMargins(it, 0, 0, it.resources.getDimensionPixelSize(R.dimen.qs_header_button_space), rippleMarginBottom)
        }
        view.findViewById<ImageView>(R.id.tiles_edit).let {
            CommonUtils.setLayoutSize(it, rippleSize, rippleSize)
            CommonUtils.setMargins(it, 0, 0, it.resources.getDimensionPixelSize(R.dimen.qs_control_header_button_margin_end), rippleMarginBottom)
        }
    }

    private fun updateShortcutsIcons() {
        view.findViewById<ImageView>(R.id.settings_shortcut).apply {
            // Setting the resources again makes the drawables load for the current configuration,
            // which is why this runs on both dimension and color changes.
            setImageResource(R.drawable.ic_header_settings)
        }
        view.findViewById<ImageView>(R.id.tiles_edit).apply {
            setImageResource(R.drawable.ic_header_customize)
        }
    }

    private fun updateVisibility() {
        // This is true in portrait or whenever align-end style is on, so in landscape without
        // align-end the clock, the date and both buttons are all GONE.
        val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT || CommonUtils.useAlignEndStyle() != false
        // Super power mode hides only the two buttons; the clock and date stay.
        val isSuperPower = controlCenterController.isSuperPowerMode
        statusBar?.alpha = statusBarRowListener.alpha
        clockView?.apply {
            visibility = if (isPortrait) View.VISIBLE else View.GONE
            alpha = clockRowListener.alpha
        }
        dateView?.apply {
            visibility = if (isPortrait) View.VISIBLE else View.GONE
            alpha = clockRowListener.alpha
        }
        view.findViewById<ImageView>(R.id.settings_shortcut).apply {
            visibility = if (isPortrait && !isSuperPower) View.VISIBLE else View.GONE
            alpha = clockRowListener.alpha
        }
        view.findViewById<ImageView>(R.id.tiles_edit).apply {
            visibility = if (isPortrait && !isSuperPower) View.VISIBLE else View.GONE
            alpha = clockRowListener.alpha
        }
        Log.d(TAG, "updating header content visibility isPortrait $isPortrait isSuperPower $isSuperPower ${view.findViewById<ImageView>(R.id.settings_shortcut).visibility}")
    }

    fun asView(): ConstraintLayout = view

    override fun onConfigurationChanged(diff: Int) {
        // diff is a bit set decoded by ConfigUtils; one change can trigger several branches below.
        val oriChanged = ConfigUtils.orientationChanged(diff)
        val dimChanged = ConfigUtils.dimensionsChanged(diff)
        val colorChanged = ConfigUtils.colorsChanged(diff)

        // The padding depends on screen width, so it follows orientation as well as dimension
        // changes.
        if (oriChanged || dimChanged) {
            updateContainerSize()
        }
        if (dimChanged) {
            updateContentSize()
            updateShortcutsIcons()
            updateVisibility()
        }
        if (oriChanged) {
            updateVisibility()
        }
        if (ConfigUtils.textAppearanceChanged(diff)) {
            updateClocksAppearance()
        }
        if (colorChanged) {
            updateShortcutsIcons()
            updateClocksColor()
        }
        // A status bar that asks for reinflation is swapped for a fresh one on a color change so
        // it picks up the new colors; addStatusBar may then set needReinflate false for later
        // changes.
        if (colorChanged && needReinflate) {
            removeStatusBar()
            addStatusBar()
        }
        // The re-added status bar is a new child that has no constraints until the set is applied
        // again.
        if (ConfigUtils.layoutDirectionChanged(diff) || colorChanged && needReinflate) {
            updateConstraint()
        }
        if (ConfigUtils.textsChanged(diff)) {
            // The content descriptions are read again when strings change, for example after a
            // locale change.
            view.findViewById<ImageView>(R.id.settings_shortcut).apply {
                contentDescription = this@MainPanelHeaderController.context.getString(R.string.accessibility_settings)
            }
            view.findViewById<ImageView>(R.id.tiles_edit).apply {
                contentDescription = this@MainPanelHeaderController.context.getString(R.string.quick_settings_edit_label)
            }
        }
    }

    override fun onCreate(): Unit {
        // The status bar, clock and date must be children with their ids before updateConstraint
        // runs, and the clock text is styled before the layout is measured.
        super.onCreate()
        addStatusBar()
        addClockViews()
        updateClocksColor()
        updateClocksAppearance()
        updateConstraint()
        updateContainerSize()
        updateContentSize()
        updateVisibility()
        view.findViewById<ImageView>(R.id.settings_shortcut).alpha = clockRowListener.alpha
        view.findViewById<ImageView>(R.id.tiles_edit).alpha = clockRowListener.alpha

        // Tapping the header background, outside the buttons, hides the panel.
        view.setOnClickListener {
            windowViewController.get().hidePanel(true, true)
        }

        view.findViewById<ImageView>(R.id.settings_shortcut).setOnClickListenerEx {
            // Opens the system Settings screen through ActivityStarter, which dismisses the
            // keyguard first, with a delay of 350.
            val intent = Intent(Settings.ACTION_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activityStarter.postStartActivityDismissingKeyguard(intent, 350)

            ControlCenterEventTracker.trackSettingsClickEvent()
        }

        view.findViewById<ImageView>(R.id.tiles_edit).setOnClickListenerEx {
            // The event is tracked before the customizer opens.
            ControlCenterEventTracker.trackEditClickEvent()
            qsCustomizer.get().show()
        }
    }

    override fun onDestroy() {
        // The click listeners are cleared so the handlers stop holding this controller after
        // destruction.
        view.findViewById<ImageView>(R.id.tiles_edit).setOnClickListener(null)
        view.findViewById<ImageView>(R.id.settings_shortcut).setOnClickListener(null)
        view.setOnClickListener(null)
        // Only the views inflated from the SystemUI resources are removed, so the buttons of the
        // window layout stay for a later onCreate; the fields are cleared so nothing later
        // touches detached views.
        removeStatusBar()
        view.removeView(clockView)
        view.removeView(dateView)
        statusBar = null
        clockView = null
        dateView = null
    }

    /**
     * Only the buttons' visibility depends on power mode, and updateVisibility recomputes it.
     */
    override fun onSuperPowerModeChanged(isSuperPower: Boolean) {
        updateVisibility()
    }

    /**
     * The start row last registered with the row controller, or -1 when no listeners are
     * registered.
     */
    private var currentRow: Int = -1

    override fun resetRow() {
        // Resetting to -1 makes the next setStartRow register again, even with the same index.
        rowController.get().removeListener(statusBarRowListener)
        rowController.get().removeListener(clockRowListener)
        currentRow = -1
    }

    override fun rows(): Int {
        // The status-bar row counts only while a status bar is inflated.
        return if (statusBar == null) 1 else 2
    }

    override fun setStartRow(index: Int) {
        val row = if (rows() == 0) -1 else index
        // The same row is ignored, so repeated calls leave the registrations as they are.
        if (currentRow == row) {
            return
        }
        with(rowController.get()) {
            removeListener(statusBarRowListener)
            removeListener(clockRowListener)
            // statusBarRowListener takes the start row and clockRowListener the row after it. Both
            // are removed first so a listener never stays registered on two rows.
            addListener(index, statusBarRowListener)
            addListener(index + 1, clockRowListener)
        }
        currentRow = row
    }
}
