package miui.systemui.util

import android.content.Context
import android.os.Handler
import android.os.SystemProperties
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Click effects played on the background thread. Views keep their own haptics unless the device
 * has a linear motor; then callers play these effects instead.
 */
class HapticFeedback(context: Context, private val bgHandler: Handler) {
    private val vibrator = context.getSystemService(Vibrator::class.java)

    fun postClick() = post(VibrationEffect.EFFECT_CLICK)

    fun postLongClick() = post(VibrationEffect.EFFECT_HEAVY_CLICK)

    private fun post(effect: Int) {
        // The vibrator call runs on the background handler, so the calling thread does not wait
        // for it.
        bgHandler.post { vibrator.vibrate(VibrationEffect.createPredefined(effect)) }
    }

    /**
     * Read once, when the class is first used. A missing property counts as no linear motor.
     */
    companion object {
        /** The motor type the device reports. */
        val IS_SUPPORT_LINEAR_MOTOR_VIBRATE = SystemProperties.get("sys.haptic.motor") == "linear"
    }
}
