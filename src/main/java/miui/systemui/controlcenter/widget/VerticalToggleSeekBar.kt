package miui.systemui.controlcenter.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

import miui.systemui.controlcenter.windowview.GestureDispatcher

/**
 * A SeekBar that runs from bottom (min) to top (max). Drawing needs nothing of its own: the
 * progress drawable clips vertically from the bottom. Touches are turned into the horizontal
 * positions SeekBar tracks, and the bar keeps the vertical drags that start on it, so the window
 * does not move while the slider is dragged.
 */
class VerticalToggleSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : SeekBar(context, attrs, defStyleAttr), GestureDispatcher.GestureAcceptor {

    private var gestureHelper: GestureDispatcher.GestureHelper? = null

    fun setAccessibilityLabel(label: String?) {
        contentDescription = label
    }

    override fun createGestureHelper(gestureDispatcher: GestureDispatcher): GestureDispatcher.GestureHelper {
        return object : GestureDispatcher.GestureHelper(this, gestureDispatcher, true) {
            /**
             * The bar keeps every vertical drag, up or down, whether or not a secondary panel is
             * shown.
             */
            override fun check(secondaryPanelExpanded: Boolean, down: Boolean) = true
        }.also { gestureHelper = it }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The down registers this bar with the dispatcher, so that the window's later move checks
        // find it.
        gestureHelper?.intercept(event)
        val trackHeight = height - paddingTop - paddingBottom
        // A bar with no track height has no vertical position to map, so the touch passes through
        // unchanged.
        if (trackHeight <= 0) {
            return super.onTouchEvent(event)
        }
        // The share of the track below the finger becomes the same share of the horizontal track.
        val fraction = (height - paddingBottom - event.y) / trackHeight
        // Example: height 200 with 10px padding at top and bottom, and the finger at y 60, gives
        // (200 - 10 - 60) / 180 ≈ 0.72 of the width.
        val horizontal = MotionEvent.obtain(event)
        horizontal.setLocation(paddingLeft + fraction * (width - paddingLeft - paddingRight), event.y)
        // A copy is moved so the caller's event keeps its coordinates. The copy is recycled even
        // when the superclass throws.
        try {
            return super.onTouchEvent(horizontal)
        } finally {
            horizontal.recycle()
        }
    }
}
