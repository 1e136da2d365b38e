package miui.systemui.controlcenter.windowview

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import javax.inject.Inject
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miuix.animation.Folme
import miuix.animation.base.AnimConfig
import miuix.animation.listener.TransitionListener
import miuix.animation.property.FloatProperty
import miuix.animation.utils.EaseManager

/**
 * The dimmed blur behind the panels, drawn as the window's background. Its strength animates
 * between 0 and 1; it starts at full strength, as the open panel shows it.
 */
@ControlCenterScope
class BlurController @Inject constructor(
    @param:Qualifiers.WindowView private val windowView: ControlCenterWindowViewImpl
) {
    companion object {
        /**
         * Name under which Folme tracks the animated strength.
         */
        private const val SETUP = "blur_ratio"
        /** Strength without the page: light enough to see the screen behind change. */
        private const val MIRROR_RATIO = 0.4f
        /** Darkness at full strength, lower when the wallpaper may show through. */
        private const val DIM_WITH_WALLPAPER = 0.45f
        private const val DIM_WITHOUT_WALLPAPER = 0.8f
    }

    private val background = ColorDrawable(Color.BLACK)
    /**
     * Starts at full strength, matching the alpha set in init.
     */
    private val animator = Folme.useValue(this).setup(SETUP).setTo(1f)
    private var maxDim = DIM_WITH_WALLPAPER

    init {
        // The alpha is set before the drawable becomes the background, so the first frame is
        // already dimmed.
        apply(1f)
        windowView.background = background
    }

    /**
     * Animates the blur to full strength when it backs the page ([movePage]), or to a light
     * strength without it; [allowWallpaper] lets the wallpaper show through. [finishAction] runs
     * when the blur has arrived.
     */
    fun showBlur(movePage: Boolean, allowWallpaper: Boolean, finishAction: () -> Unit) {
        // Set before the animation starts, so every frame uses the new darkness.
        maxDim = if (allowWallpaper) DIM_WITH_WALLPAPER else DIM_WITHOUT_WALLPAPER
        val config = AnimConfig()
            .setEase(EaseManager.getStyle(EaseManager.STYLE_SPRING_PHY, 0.95f, 0.3f))
            .addListeners(object : TransitionListener() {
                override fun onUpdate(
                    toTag: Any, property: FloatProperty<*>, value: Float, velocity: Float, isCompleted: Boolean
                ) {
                    apply(value)
                }

                override fun onComplete(toTag: Any) {
                    // Runs when the strength has arrived, not when showBlur returns.
                    finishAction()
                }
            })
        animator.to(if (movePage) 1f else MIRROR_RATIO, config)
    }

    private fun apply(ratio: Float) {
        // Ratios outside 0..1 are clamped. Example: ratio 1 with the wallpaper allowed gives 0.45
        // * 255 → 114; 0.4 without it gives 0.4 * 0.8 * 255 → 81.
        background.alpha = (ratio.coerceIn(0f, 1f) * maxDim * 255).toInt()
    }
}
