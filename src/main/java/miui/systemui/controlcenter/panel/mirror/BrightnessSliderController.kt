/*
 * Binds the brightness ToggleSliderView inside the big tile group to the brightness controller
 * provided by the control center plugin controller. Setting `listening` to true checks the device
 * admin restriction and registers the brightness callbacks, and setting it to false unregisters
 * them. A drag on the slider forwards values to `toggleSliderListener`. While the drag lasts, it
 * blocks pointer-down on the window, enters the brightness mirror, shows blur and raises the
 * slider's elevation, then undoes these steps when the drag stops. `onCreate` and `onDestroy`
 * attach this slider to the brightness controller and later detach it, so they must bracket any
 * use of `listening`.
 */
package miui.systemui.controlcenter.panel.mirror

import dagger.Lazy
import android.util.Log
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.android.settingslib.RestrictedLockUtilsInternal
import com.android.systemui.plugins.ActivityStarter
import com.android.systemui.plugins.miui.controlcenter.BrightnessControllerBase
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController
import java.util.concurrent.Executor
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.brightness.ToggleSliderController
import miui.systemui.controlcenter.brightness.ToggleSliderView
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.events.ControlCenterEventTracker
import miui.systemui.controlcenter.panel.main.MainPanelController
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import miui.systemui.controlcenter.windowview.BlurController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl
import miui.systemui.controlcenter.windowview.GestureDispatcher
import miui.systemui.dagger.qualifiers.Background
import miui.systemui.dagger.qualifiers.Main

@ControlCenterScope
class BrightnessSliderController(
    @Qualifiers.BigTileGroup bigTileGroup: ConstraintLayout,
    @Qualifiers.WindowView
    windowView: ControlCenterWindowViewImpl,
    @Qualifiers.ControlCenter private val lifecycle: Lifecycle,
    private val mainPanel: Lazy<MainPanelController>,
    private val blurController: Lazy<BlurController>,
    private val controlCenterController: ControlCenterController,
    @Background private val bgExecutor: Executor,
    @Main private val uiExecutor: Executor,
    private val spreadRowsController: Lazy<SpreadRowsController>,
    private val controlCenterWindowViewController: Lazy<ControlCenterWindowViewController>,
    gestureDispatcher: GestureDispatcher,
    private val activityStarter: ActivityStarter
) : ToggleSliderController(
    bigTileGroup.findViewById<ToggleSliderView>(R.id.brightness_slider),
    gestureDispatcher,
    activityStarter
) {
    /**
     * Listening state; the setter ignores repeated values so callbacks are never registered or
     * unregistered twice in a row.
     */
    var listening: Boolean = false
        set(value) {
            if (value == field) {
                return
            }
            field = value
            if (value) {
                // The restriction check starts before callbacks are registered, but its result
                // arrives later on the UI executor.
                checkRestrictionAndSetEnabled()
                getBrightnessController().registerCallbacks()
            } else {
                getBrightnessController().unregisterCallbacks()
            }
        }

    override val seekBarListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // Slider value captured at touch start, reported with the final value when the drag ends.
        private var previousValue = 0

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only user drags are forwarded; progress set from code does not reach the listener
            // from here.
            if (fromUser) {
                toggleSliderListener?.onChanged(
                    this@BrightnessSliderController,
                    true,
                    false,
                    progress,
                    false
                )
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            Log.v(TAG, "onStartTrackingTouch")
            // Reports the current value as a drag begins, with the second argument true. The stop
            // handler passes false there and true as the last argument.
            toggleSliderListener?.onChanged(
                this@BrightnessSliderController,
                true,
                false,
                this@BrightnessSliderController.value,
                false
            )
            previousValue = this@BrightnessSliderController.value
            // Blocks pointer-down on the window under this TAG until the matching call in
            // `onStopTrackingTouch` releases it.
            windowView.requestBlockPointerDown(TAG, true)
            toggleSliderListener?.onStart(value)
            spreadRowsController.get().enterBrightnessMirror()
            blurController.get().showBlur(movePage = false, allowWallpaper = true) {}
            // Raises the slider above the surrounding content while the other rows are hidden for
            // the mirror.
            view.updateElevation(20.0f)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            Log.v(TAG, "onStopTrackingTouch")
            toggleSliderListener?.onChanged(this@BrightnessSliderController, false, false, value, true)
            windowView.requestBlockPointerDown(TAG, false)
            ControlCenterEventTracker.trackBrightnessSeekbarAdjustEvent(context.resources.configuration.orientation, previousValue, value)
            toggleSliderListener?.onStop(value)
            // The mirror is left and the blur restored only if the control center lifecycle is
            // still at least RESUMED. Otherwise they stay as they are, though pointer blocking and
            // elevation are still reset.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                spreadRowsController.get().exitBrightnessMirror()
                blurController.get().showBlur(true, true) {}
            }
            view.updateElevation(0.0f)
        }
    }

    /**
     * The lookup runs on the background executor and the result is applied on the UI executor. A
     * null admin, meaning no enforced restriction, is passed on as well.
     */
    private fun checkRestrictionAndSetEnabled() {
        bgExecutor.execute {
            val admin = RestrictedLockUtilsInternal.checkIfRestrictionEnforced(
                context,
                "no_config_brightness",
                controlCenterWindowViewController.get().currentUserId
            )
            if (admin != null) {
                Log.i(TAG, "brightness control is blocked, device is managed by admin!")
            }
            uiExecutor.execute {
                setEnforcedAdmin(admin)
            }
        }
    }

    /**
     * Fetched from the plugin controller on every call; nothing is cached here.
     */
    private fun getBrightnessController(): BrightnessControllerBase {
        return controlCenterController.provideBrightnessController()
    }

    override fun onCreate() {
        super.onCreate()
        // Lets the brightness controller drive this slider; `onDestroy` clears it with null.
        getBrightnessController().setToggleSliderBase(this)
        view.slider.contentDescription = resources.getString(R.string.accessibility_brightness)
    }

    override fun onDestroy() {
        super.onDestroy()
        getBrightnessController().setToggleSliderBase(null)
    }

    override fun updateResources() {
        super.updateResources()
        view.iconB.setImageResource(R.drawable.ic_brightness_slider)
    }

    companion object {
        /**
         * Used both as the log tag and as the key for pointer-down blocking, so the block and its
         * release must use the same string.
         */
        private const val TAG = "BrightnessMirrorController"
    }
}
