package miui.systemui.util

import android.view.View

object AnimationUtils {
    /**
     * Friction past a limit: the first unit of movement passes almost unchanged and each further
     * one less, until [range] of movement gives range / 3 and more gives no more. For example,
     * with range 900, 300 gives about 211.
     */
    fun afterFriction(value: Float, range: Float): Float {
        // A zero or negative range gives 0 rather than a division by zero.
        if (range <= 0f) return 0f
        val t = (value / range).coerceIn(0f, 1f)
        // Negative values count as 0. The slope is (1 - t)², which is 1 at the start and 0 at the
        // limit, so the curve meets its cap without a jump.
        return range * (t - t * t + t * t * t / 3f)
    }

    /**
     * Scales [view] between [scale] (at factor 0) and full size (at factor 1), so that a row
     * grows to its size while it appears.
     */
    fun setFactorScale(view: View, factor: Float, scale: Float) {
        // Scale 0.8 at factor 0.5 gives 0.9 on both axes.
        val s = scale + (1f - scale) * factor
        view.scaleX = s
        view.scaleY = s
    }
}
