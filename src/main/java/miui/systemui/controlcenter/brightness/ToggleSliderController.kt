/*
 * Controls one control-center slider: it connects the view's SeekBar to a
 * `ToggleSliderBase.Listener` and can block touches while an enforced admin is set. `onCreate`
 * sets up the slider's gesture helper, rounded outline, drawables, sizes and listeners, and
 * `onDestroy` removes the listeners again. Configuration changes re-run the resource and dimension
 * updates, which feed the outline radius read by the outline provider. `Factory` builds a
 * controller and calls `init()` on it before returning it.
 */
package miui.systemui.controlcenter.brightness

import android.annotation.SuppressLint
import android.graphics.Outline
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.CallSuper

import com.android.settingslib.RestrictedLockUtils
import com.android.systemui.plugins.ActivityStarter
import com.android.systemui.plugins.miui.controlcenter.ToggleSliderBase

import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.controlcenter.widget.VerticalToggleSeekBar
import miui.systemui.controlcenter.windowview.GestureDispatcher
import miui.systemui.util.CommonUtils

@SuppressLint("ClickableViewAccessibility", "UseCompatLoadingForDrawables")
open class ToggleSliderController(
    view: ToggleSliderView,
    protected val gestureDispatcher: GestureDispatcher,
    private val activityStarter: ActivityStarter
) : ControlCenterViewController<ToggleSliderView>(view), ToggleSlider {
    val iconA: ImageView
        get() = view.iconA
    val iconB: ImageView
        get() = view.iconB

    override var max: Int
        get() = slider.max
        set(value) {
            slider.max = value
        }

    override var min: Int
        get() = slider.min
        set(value) {
            slider.min = value
        }

    val slider: SeekBar
        get() = view.slider
    val topText: TextView
        get() = view.topText

    /**
     * Reads and writes go straight to the SeekBar progress, so setting it fires
     * `onProgressChanged` with `fromUser` false, and the listener ignores that.
     */
    open var value: Int
        get() = slider.progress
        set(value) {
            slider.progress = value
        }

    /**
     * While this is null, all slider events are dropped in `seekBarListener`.
     */
    protected var toggleSliderListener: ToggleSliderBase.Listener? = null

    /**
     * Read by the outline provider each time the outline is computed, and set by `updateDimens`;
     * it stays 0 until `onCreate` calls `updateDimens`.
     */
    private var outlineRadius = 0f
    private var enforcedAdmin: RestrictedLockUtils.EnforcedAdmin? = null

    override fun mirrorTouchEvent(ev: MotionEvent): Boolean {
        return super<ToggleSlider>.mirrorTouchEvent(ev)
    }

    override fun onConfigurationChanged(changes: Int) {
        // A dimension change meets both checks, so it runs `updateResources` and then
        // `updateDimens`; a color-only change runs just `updateResources`.
        if (ConfigUtils.colorsChanged(changes) || ConfigUtils.dimensionsChanged(changes)) {
            updateResources()
        }
        if (ConfigUtils.dimensionsChanged(changes)) {
            updateDimens()
        }
    }

    @CallSuper
    override fun onCreate() {
        super.onCreate()
        slider.apply {
            // The gesture helper is created only when the slider implements `GestureAcceptor`;
            // plain SeekBars skip it.
            if (this is GestureDispatcher.GestureAcceptor) {
                createGestureHelper(gestureDispatcher)
            }
            setOutlineProvider(object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRect(0, 0, view.width, view.height)
                    outline.setRoundRect(
                        0,
                        0,
                        view.width,
                        view.height,
                        outlineRadius
                    )
                    // Outline alpha scales the opacity of any shadow cast from this outline.
                    outline.alpha = 0.35f
                }
            })
        }
        // Drawables and sizes are applied before listeners are attached, so setup does not reach
        // `toggleSliderListener`.
        updateResources()
        updateDimens()
        slider.setOnSeekBarChangeListener(seekBarListener)
        slider.setOnTouchListener(enforcedAdminTouchListener)
    }

    @CallSuper
    override fun onDestroy() {
        // Removing both listeners stops slider events and admin interception after destroy;
        // `onCreate` must run again to restore them.
        slider.setOnSeekBarChangeListener(null)
        slider.setOnTouchListener(null)
    }

    override fun setContentDescription(contentDescription: String) {
        slider.setContentDescription(contentDescription)
    }

    override fun setEnforcedAdmin(admin: RestrictedLockUtils.EnforcedAdmin?) {
        Log.d("ToggleSliderController", "setEnforcedAdmin $admin")
        // Passing null makes `enforcedAdminTouchListener` return false again, which restores
        // normal slider touches.
        enforcedAdmin = admin
    }

    override fun setOnChangedListener(listener: ToggleSliderBase.Listener?) {
        toggleSliderListener = listener
    }

    @CallSuper
    open fun updateDimens() {
        // The new radius is used the next time the outline provider is asked for the outline.
        outlineRadius = resources.getDimensionPixelSize(R.dimen.control_center_universal_corner_radius).toFloat()
        val imageSize = resources.getDimensionPixelSize(R.dimen.qs_control_brightness_icon_size)
        // setLayoutSize / setMarginBottom are extensions declared inside CommonUtils
        with(CommonUtils) {
            iconA.setLayoutSize(imageSize, imageSize)
            iconB.setLayoutSize(imageSize, imageSize)
            iconB.setMarginBottom(resources.getDimensionPixelSize(R.dimen.qs_slider_icon_margin_bottom))
        }
    }

    @CallSuper
    open fun updateResources() {
        // Loads a fresh copy of the progress drawable through the context, so color changes pick
        // up the current resources.
        slider.findViewById<VerticalToggleSeekBar>(R.id.slider).setProgressDrawable(
            context.getDrawable(R.drawable.toggle_slider_progress)
        )
    }

    open val seekBarListener: SeekBar.OnSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        // Only user-driven progress reaches the listener; programmatic changes through `value` are
        // filtered out here.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                toggleSliderListener?.onChanged(this@ToggleSliderController, true, false, progress, false)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // On touch start and stop, the reported value is the slider's current progress. The
            // first boolean is false only on stop, and the last boolean is true only on stop.
            toggleSliderListener?.onChanged(this@ToggleSliderController, true, false, value, false)
            toggleSliderListener?.onStart(value)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            toggleSliderListener?.onChanged(this@ToggleSliderController, false, false, value, true)
            toggleSliderListener?.onStop(value)
        }
    }

    /**
     * If an enforced admin is set, consumes the event and launches the
     * associated details intent.
     */
    private val enforcedAdminTouchListener: View.OnTouchListener = View.OnTouchListener { _, _ ->
        val admin = enforcedAdmin
        // With no admin set, returning false lets the SeekBar handle the touch as usual.
        if (admin == null) {
            return@OnTouchListener false
        }
        val intent =
            RestrictedLockUtils.getShowAdminSupportDetailsIntent(context, admin)
        activityStarter.postStartActivityDismissingKeyguard(intent, 0)
        // Returning true consumes the event, so the slider does not move while an admin
        // restriction is in force.
        return@OnTouchListener true
    }

    @ControlCenterScope
    class Factory(
        private val gestureDispatcher: GestureDispatcher,
        private val activityStarter: ActivityStarter
    ) {
        fun create(view: ToggleSliderView): ToggleSliderController {
            return ToggleSliderController(view, gestureDispatcher, activityStarter).apply {
                init()
            }
        }
    }
}
