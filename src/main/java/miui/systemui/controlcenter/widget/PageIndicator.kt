/*
 * The dots are drawn here rather than by child views. setNumPages and setLocation store the
 * pager's state, and only an actual change triggers a relayout or redraw. updateResources and
 * updateColors reload the dimensions and colours. onMeasure and onDraw each compute the same row
 * width from the dot count, so a measured view fits its dots exactly.
 */
package miui.systemui.controlcenter.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import miui.systemui.controlcenter.R

/**
 * A row of dots, one per page of the tile pager; the dot of the page shown is highlighted. It is
 * shown only while there is more than one page.
 */
class PageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var dotSize = 0
    private var dotSpacing = 0
    private var color = 0
    private var selectedColor = 0

    var numPages = 0
        private set

    /** The page shown, fractional while the pager scrolls between two pages. */
    var location = 0f
        private set

    init {
        updateResources()
        updateColors()
        // There are no pages yet, so the view starts hidden until setNumPages gets a count above
        // one.
        visibility = GONE
    }

    fun setNumPages(numPages: Int) {
        if (this.numPages == numPages) return
        this.numPages = numPages
        visibility = if (numPages > 1) VISIBLE else GONE
        requestLayout()
        invalidate()
    }

    fun setLocation(location: Float) {
        if (this.location == location) return
        this.location = location
        invalidate()
    }

    fun updateResources() {
        dotSize = resources.getDimensionPixelSize(R.dimen.qs_page_indicator_dot_size)
        dotSpacing = resources.getDimensionPixelSize(R.dimen.qs_page_indicator_dot_spacing)
        requestLayout()
    }

    fun updateColors() {
        color = context.getColor(R.color.qs_page_indicator_color)
        selectedColor = context.getColor(R.color.qs_page_indicator_selected_color)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The row is n dots plus n-1 gaps. For example, 3 pages with 10px dots and 6px spacing
        // give 3*10 + 2*6 = 42px. The coerce keeps the gap count at 0 when there are no pages.
        val width = numPages * dotSize + (numPages - 1).coerceAtLeast(0) * dotSpacing
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(dotSize + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val rowWidth = numPages * dotSize + (numPages - 1).coerceAtLeast(0) * dotSpacing
        // Centres the row in the laid-out width, which can be wider than the measured one when the
        // parent stretches the view.
        var left = (width - rowWidth) / 2f
        val radius = dotSize / 2f
        val cy = paddingTop + radius
        // The fractional location is rounded, so at 1.4 page 1 is lit and at 1.5 page 2 is lit,
        // because Math.round rounds half up.
        val selected = Math.round(location)
        for (page in 0 until numPages) {
            paint.color = if (page == selected) selectedColor else color
            canvas.drawCircle(left + radius, cy, radius, paint)
            left += dotSize + dotSpacing
        }
    }
}
