/*
 * Runs the control center header. It inflates a clock and a date text view from SystemUI resources
 * into the date-time container, styles them, and wires the settings and tile-edit buttons to open
 * system Settings and the tile customizer. Configuration changes re-apply the icons, colours,
 * button sizes and clock text styling. Super power mode hides both buttons and makes the header
 * unavailable. As a sub-panel it always takes one row and registers its row listener with the main
 * panel's spread-rows controller, so the clock, the date and both buttons follow that row's alpha,
 * offset and scale.
 */
package miui.systemui.controlcenter.panel.main.header

import android.content.Intent
import android.graphics.Typeface
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.systemui.plugins.ActivityStarter
import com.google.android.flexbox.FlexboxLayout
import dagger.Lazy
import javax.inject.Inject
import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.panel.SecondaryPanelRouter
import miui.systemui.controlcenter.panel.devicecontrol.DeviceControlPanelController
import miui.systemui.controlcenter.panel.main.MainPanelController
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import miui.systemui.controlcenter.panel.main.SubPanel
import miui.systemui.controlcenter.qs.customize.QSCustomizerController
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController
import miui.systemui.util.AnimationUtils
import miui.systemui.util.CommonUtils
import miui.systemui.util.HapticFeedback
import miui.systemui.util.OnClickListenerEx
import miui.systemui.util.SystemUIResourcesHelper

@ControlCenterScope
class QSHeaderController @Inject constructor(
    qsHeader: QSHeader,
    private val sysUIRes: SystemUIResourcesHelper,
    private val qsCustomizer: Lazy<QSCustomizerController>,
    private val activityStarter: ActivityStarter,
    private val windowViewController: Lazy<ControlCenterWindowViewController>,
    private val mainPanelController: Lazy<MainPanelController>,
    private val hapticFeedback: HapticFeedback,
    private val secondaryPanelRouter: Lazy<SecondaryPanelRouter>,
    private val deviceControlPanelController: Lazy<DeviceControlPanelController>
) : ControlCenterViewController<QSHeader>(qsHeader), SubPanel {

    override val priority: Int = 10
    override val rightOrLeft: Boolean = true

    /**
     * The header is left out of the panel whenever super power mode is on.
     */
    override fun available(superPowerMode: Boolean): Boolean {
        return !superPowerMode
    }

    /**
     * These stay null until onCreate inflates them and become null again after onDestroy, so every
     * use goes through a safe call.
     */
    private var clockView: TextView? = null
    private var dateView: TextView? = null

    /**
     * Clock and date use safe calls because they can be null, while the two buttons are looked up
     * by id on each callback.
     */
    private val rowListener = object : SpreadRowsController.Listener {
        override fun onAlphaChange(alpha: Float, animate: Boolean) {
            clockView?.alpha = alpha
            dateView?.alpha = alpha
            view.findViewById<ImageView>(R.id.settings_shortcut).alpha = alpha
            view.findViewById<ImageView>(R.id.tiles_edit).alpha = alpha
        }

        override fun onExpandChange(offset: Float) {
            clockView?.translationY = offset
            dateView?.translationY = offset
            view.findViewById<ImageView>(R.id.settings_shortcut).translationY = offset
            view.findViewById<ImageView>(R.id.tiles_edit).translationY = offset
        }

        override fun onScaleChange(scaleX: Float, scaleY: Float) {
            clockView?.apply { AnimationUtils.setFactorScale(this, scaleX, scaleY) }
            dateView?.apply { AnimationUtils.setFactorScale(this, scaleX, scaleY) }
            view.findViewById<ImageView>(R.id.settings_shortcut)?.apply {
                AnimationUtils.setFactorScale(this, scaleX, scaleY)
            }
            view.findViewById<ImageView>(R.id.tiles_edit)?.apply {
                AnimationUtils.setFactorScale(this, scaleX, scaleY)
            }
        }
    }

    override fun asView(): QSHeader {
        return view
    }

    /**
     * Both layouts are inflated by resource name through SystemUIResourcesHelper rather than from
     * this module's R. The clock is added first, so it comes before the date in the flexbox.
     */
    private fun addClockViews() {
        clockView = sysUIRes.inflateLayout<TextView>(CLOCK_VIEW_RES)
        dateView = sysUIRes.inflateLayout<TextView>(DATE_VIEW_RES)
        val container = view.findViewById<FlexboxLayout>(R.id.date_time_container)
        container.addView(clockView)
        container.addView(dateView)
    }

    /**
     * This removes every child of the container, not only the two added views. It also drops the
     * references, so row callbacks and styling skip them afterwards.
     */
    private fun removeClockViews() {
        view.findViewById<FlexboxLayout>(R.id.date_time_container).removeAllViews()
        clockView = null
        dateView = null
    }

    /**
     * Sizes are read as pixel dimensions, so COMPLEX_UNIT_PX sets them without a second scaling
     * step.
     */
    private fun updateClocksAppearance() {
        clockView?.let {
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.qs_control_header_clock_size)
            )
            with(CommonUtils) {
                it.setMarginEnd(
                    resources.getDimensionPixelSize(R.dimen.qs_header_clock_date_margin_end)
                )
            }
            it.lineHeight =
                resources.getDimensionPixelSize(R.dimen.qs_control_header_clock_line_height)
            // getBoolean yields a nullable value. Anything other than true, that is null or false,
            // loads the bundled MiClock-Light font from assets.
            if (sysUIRes.getBoolean(CLOCK_USE_SYSTEM_FONT) != true) {
                it.typeface =
                    Typeface.createFromAsset(it.context.assets, "fonts/MiClock-Light.otf")
            }
        }
        dateView?.let {
            it.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.qs_control_header_date_size)
            )
            it.lineHeight =
                resources.getDimensionPixelSize(R.dimen.qs_control_header_date_line_height)
        }
    }

    override fun onConfigurationChanged(config: Int) {
        if (ConfigUtils.colorsChanged(config)) {
            // Setting the same drawables again makes them resolve against the new colour
            // resources.
            view.findViewById<ImageView>(R.id.settings_shortcut).setImageResource(R.drawable.ic_header_settings)
            view.findViewById<ImageView>(R.id.tiles_edit).setImageResource(R.drawable.ic_header_customize)
            clockView?.setTextColor(context.getColor(R.color.header_clock_text_color))
            dateView?.setTextColor(context.getColor(R.color.header_date_text_color))
        }
        if (ConfigUtils.dimensionsChanged(config)) {
            // One dimension is used for both width and height, so both buttons stay square.
            val buttonSize = resources.getDimensionPixelSize(R.dimen.qs_control_header_button_size)
            with(CommonUtils) {
                view.findViewById<ImageView>(R.id.settings_shortcut).setLayoutSize(buttonSize, buttonSize)
                view.findViewById<ImageView>(R.id.tiles_edit).setLayoutSize(buttonSize, buttonSize)
            }
        }
        // A text appearance change re-runs the same clock and date styling that onCreate applies.
        if (ConfigUtils.textAppearanceChanged(config)) {
            updateClocksAppearance()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The views must be added before updateClocksAppearance, which does nothing while they are
        // null.
        addClockViews()
        updateClocksAppearance()
        with(OnClickListenerEx) {
            view.findViewById<ImageView>(R.id.settings_shortcut).setOnClickListenerEx {
                val intent = Intent(Settings.ACTION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Settings opens after the keyguard is dismissed, and 350 is the delay handed to
                // ActivityStarter.
                activityStarter.postStartActivityDismissingKeyguard(intent, 350)
            }
            view.findViewById<ImageView>(R.id.tiles_edit).setOnClickListenerEx {
                qsCustomizer.get().show()
            }
        }
    }

    override fun onDestroy() {
        // This removes the clock views and clears both button listeners, reversing each step of
        // onCreate.
        removeClockViews()
        view.findViewById<ImageView>(R.id.tiles_edit).setOnClickListener(null)
        view.findViewById<ImageView>(R.id.settings_shortcut).setOnClickListener(null)
    }

    /**
     * Only the buttons' visibility changes here; the clock and date stay shown.
     */
    override fun onSuperPowerModeChanged(superPowerMode: Boolean) {
        view.findViewById<ImageView>(R.id.settings_shortcut)?.visibility =
            if (superPowerMode) View.GONE else View.VISIBLE
        view.findViewById<ImageView>(R.id.tiles_edit)?.visibility =
            if (superPowerMode) View.GONE else View.VISIBLE
    }

    private var currentRow = -1

    /**
     * The header always takes one row, whereas the footer's row count depends on its indicator's
     * visibility.
     */
    override fun rows(): Int {
        return 1
    }

    /**
     * Setting -1 forces the next setStartRow to register again, whatever row it receives.
     */
    override fun resetRow() {
        mainPanelController.get().spreadRowsController.removeListener(rowListener)
        currentRow = -1
    }

    /**
     * For example, calling this with 2 twice makes the second call return early. After resetRow, a
     * call with 2 registers the listener again because currentRow is -1.
     */
    override fun setStartRow(startRow: Int) {
        if (currentRow == startRow) return
        mainPanelController.get().spreadRowsController.removeListener(rowListener)
        mainPanelController.get().spreadRowsController.addListener(startRow, rowListener)
        currentRow = startRow
    }

    /**
     * These are names of resources looked up through SystemUIResourcesHelper, not ids from this
     * module's R.
     */
    companion object {
        private const val CLOCK_VIEW_RES = "control_center_clock_view"
        private const val DATE_VIEW_RES = "control_center_date_view"
        private const val CLOCK_USE_SYSTEM_FONT = "header_big_time_use_system_font"
    }
}
