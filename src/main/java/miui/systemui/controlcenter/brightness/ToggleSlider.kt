package miui.systemui.controlcenter.brightness

import android.view.MotionEvent
import com.android.settingslib.RestrictedLockUtils
import com.android.systemui.plugins.miui.controlcenter.ToggleSliderBase

/**
 * A slider the host's controllers (brightness) or the plug-in's own (volume) drive. Value
 * accessors are left to the implementations: the host sets them by name.
 */
interface ToggleSlider : ToggleSliderBase {
    var max: Int
    var min: Int

    fun setContentDescription(contentDescription: String)

    /** A non-null admin blocks the slider; touching it then shows who enforces the restriction. */
    fun setEnforcedAdmin(admin: RestrictedLockUtils.EnforcedAdmin?) {}

    /** Replays a touch from a mirrored copy of the slider; a slider without a mirror takes none. */
    fun mirrorTouchEvent(ev: MotionEvent): Boolean = false

    /** A listener that does not need the host's `automatic` flag. */
    interface Listener : ToggleSliderBase.Listener {
        /**
         * The callback a plug-in listener implements; slider may be null.
         */
        fun onChanged(slider: ToggleSliderBase?, tracking: Boolean, value: Int, stopTracking: Boolean)

        /**
         * Drops the host's automatic flag and forwards the rest, so a listener implements only the
         * four-argument onChanged.
         */
        override fun onChanged(
            slider: ToggleSliderBase?,
            tracking: Boolean,
            automatic: Boolean,
            value: Int,
            stopTracking: Boolean
        ) = onChanged(slider, tracking, value, stopTracking)

        fun onChanged(tracking: Boolean, value: Int, stopTracking: Boolean) {}

        fun onInit(slider: ToggleSliderBase?) {}
    }
}
