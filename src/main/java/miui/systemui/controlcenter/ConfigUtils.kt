package miui.systemui.controlcenter

import android.content.pm.ActivityInfo

/**
 * Reads the ActivityInfo.CONFIG_* bits of a configuration diff (as given by
 * Configuration.diff) and tells which kind of resources must be reloaded.
 */
object ConfigUtils {
    /** Night mode or another resource set (overlay, theme package) gives new colours. */
    private const val COLORS = ActivityInfo.CONFIG_UI_MODE or ActivityInfo.CONFIG_ASSETS_PATHS

    /**
     * Dimensions follow density, screen size and font scale, because sp values scale with the font
     * scale.
     */
    private const val DIMENSIONS = ActivityInfo.CONFIG_DENSITY or ActivityInfo.CONFIG_SCREEN_SIZE or
        ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE or ActivityInfo.CONFIG_FONT_SCALE

    /**
     * Font scale is in both DIMENSIONS and TEXT_APPEARANCE, so one change can ask for both
     * reloads.
     */
    private const val TEXT_APPEARANCE =
        ActivityInfo.CONFIG_FONT_SCALE or ActivityInfo.CONFIG_FONT_WEIGHT_ADJUSTMENT

    /**
     * change is the bit mask from Configuration.diff. 0 means nothing changed, and every check
     * gives false. A diff of CONFIG_UI_MODE alone makes only colorsChanged true.
     */
    fun colorsChanged(change: Int) = change and COLORS != 0

    fun dimensionsChanged(change: Int) = change and DIMENSIONS != 0

    fun orientationChanged(change: Int) = change and ActivityInfo.CONFIG_ORIENTATION != 0

    fun textAppearanceChanged(change: Int) = change and TEXT_APPEARANCE != 0

    fun layoutDirectionChanged(change: Int) = change and ActivityInfo.CONFIG_LAYOUT_DIRECTION != 0

    /** A new locale changes every text. */
    fun textsChanged(change: Int) = change and ActivityInfo.CONFIG_LOCALE != 0
}
