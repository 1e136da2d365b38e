/*
 * Draws a tile's icon as one child ImageView, tinted from the tile state and centred by this
 * view's own measure and layout pass. updateResources runs from init and again whenever it is
 * called later. It loads the square size, the icon size and the four tint colours that updateIcon
 * picks from. setIcon hands off to the overridable updateIcon. The single alpha animator fades a
 * SmoothRoundDrawable that a caller passes in, so at most one fade runs at a time.
 */
package miui.systemui.controlcenter.qs.tileview

import android.animation.ValueAnimator
import android.content.Context
import android.service.quicksettings.Tile
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.android.systemui.plugins.qs.QSIconView
import com.android.systemui.plugins.qs.QSTile
import miui.systemui.controlcenter.R
import miui.systemui.widget.SmoothRoundDrawable

/**
 * The icon of a tile: one image centred in a square of [tileSize], tinted by the tile's state.
 * Subclasses draw a background behind it (ExpandableIconView).
 */
open class StandardTileIconView @JvmOverloads constructor(
    val pluginContext: Context,
    sysUIContext: Context,
    attrs: AttributeSet? = null
) : QSIconView(pluginContext) {

    /**
     * FIT_CENTER keeps the drawable's aspect ratio inside the iconSize square that onMeasure gives
     * the ImageView.
     */
    private val icon = ImageView(pluginContext).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }
    private var animationEnabled = true
    private var isCustomTile = false
    private var alphaAnimator: ValueAnimator? = null

    /** Side of the square the icon and its background fill. */
    var tileSize = 0
        private set
    private var iconSize = 0

    @ColorInt
    var iconColor = 0
        private set
    @ColorInt
    var iconColorOff = 0
        private set
    @ColorInt
    var iconColorUnavailable = 0
        private set
    @ColorInt
    var iconColorRestrict = 0
        private set

    init {
        addView(icon)
        updateResources()
    }

    fun isAnimationEnabled(): Boolean = animationEnabled

    override fun setAnimationEnabled(enabled: Boolean) {
        animationEnabled = enabled
    }

    override fun setIsCustomTile(isCustomTile: Boolean) {
        this.isCustomTile = isCustomTile
    }

    /** A restricted tile (an admin or a mode holds it) keeps its own colours and never fades. */
    fun isBgColorRestricted(activeBgColor: Int): Boolean = activeBgColor == BG_COLOR_RESTRICT

    override fun getIconView(): View = icon

    override fun setIcon(state: QSTile.State, allowAnimations: Boolean) {
        updateIcon(icon, state, allowAnimations)
    }

    /** Shows the state's icon tinted by the state; a custom tile keeps its own colours. */
    open fun updateIcon(imageView: ImageView?, state: QSTile.State?, allowAnimations: Boolean) {
        if (imageView == null || state == null) return
        // The supplier's icon wins over state.icon. mutate gives this view its own drawable state,
        // so the tint below is not shared with other users of the same drawable. With no icon or
        // no drawable, the previous image stays.
        val drawable = (state.iconSupplier?.get() ?: state.icon)?.getDrawable(context)?.mutate() ?: return
        if (!isCustomTile) {
            // The order of the checks decides the tint: an active tile gets iconColor even when
            // restricted. For example, STATE_ACTIVE with activeBgColor 2 gives iconColor, while
            // STATE_INACTIVE with activeBgColor 2 gives iconColorRestrict.
            drawable.setTint(
                when {
                    state.state == Tile.STATE_ACTIVE -> iconColor
                    state.state == Tile.STATE_UNAVAILABLE -> iconColorUnavailable
                    isBgColorRestricted(state.activeBgColor) -> iconColorRestrict
                    else -> iconColorOff
                }
            )
        }
        imageView.setImageDrawable(drawable)
    }

    /** Fades the drawable's alpha to [alpha] (0..255); a running fade is cancelled first. */
    fun startAlphaAnimation(drawable: SmoothRoundDrawable, alpha: Int) {
        cancelAlphaAnimation()
        // Starts from the drawable's current alpha, so a fade that replaces a cancelled one
        // continues from where it stopped, e.g. from 128 to 255, rather than jumping.
        alphaAnimator = ValueAnimator.ofInt(drawable.alpha, alpha).apply {
            duration = ALPHA_DURATION
            addUpdateListener { drawable.alpha = it.animatedValue as Int }
            start()
        }
    }

    fun cancelAlphaAnimation() {
        alphaAnimator?.cancel()
        alphaAnimator = null
    }

    /**
     * Runs from init before the first measure, so tileSize and iconSize are set when onMeasure
     * reads them; requestLayout applies new sizes after a later reload.
     */
    override fun updateResources() {
        tileSize = resources.getDimensionPixelSize(R.dimen.qs_control_tile_icon_bg_size)
        iconSize = resources.getDimensionPixelSize(R.dimen.qs_tile_icon_size)
        iconColor = pluginContext.getColor(R.color.qs_icon_enabled_color)
        iconColorOff = pluginContext.getColor(R.color.qs_icon_disabled_color)
        iconColorUnavailable = pluginContext.getColor(R.color.qs_icon_unavailable_color)
        iconColorRestrict = pluginContext.getColor(R.color.qs_icon_restrict_color)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The icon is always exactly iconSize; this view asks for tileSize, but resolveSize lets
        // an exact parent size override it and an at-most limit shrink it.
        val iconSpec = MeasureSpec.makeMeasureSpec(iconSize, MeasureSpec.EXACTLY)
        icon.measure(iconSpec, iconSpec)
        setMeasuredDimension(resolveSize(tileSize, widthMeasureSpec), resolveSize(tileSize, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Centres the icon in whatever size was measured; e.g. a 48 px square with a 24 px icon
        // gives left and top 12.
        val left = (measuredWidth - icon.measuredWidth) / 2
        val top = (measuredHeight - icon.measuredHeight) / 2
        icon.layout(left, top, left + icon.measuredWidth, top + icon.measuredHeight)
    }

    companion object {
        /** QSTile.State.activeBgColor of a restricted tile (0 normal, 1 warning). */
        const val BG_COLOR_RESTRICT = 2
        private const val ALPHA_DURATION = 200L
    }
}
