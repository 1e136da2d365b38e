package miui.systemui.controlcenter.qs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.OverScroller
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import miui.systemui.controlcenter.panel.main.qs.QSPanelController
import miui.systemui.controlcenter.qs.TileLayoutSupporter.TileRecord
import miui.systemui.controlcenter.qs.tileview.BigTileGroupController
import miui.systemui.controlcenter.widget.PageIndicator
import miui.systemui.controlcenter.windowview.GestureDispatcher
import miui.systemui.util.AnimationUtils

/**
 * The tile pages (@id/qs_pager): the tiles are split into pages of [TileLayoutImpl], side by side,
 * the first one headed by the big-tile group. A horizontal swipe turns the page; a tap on an
 * empty area goes to the pager's click listener.
 *
 * A page holds a fixed number of rows (qs_page_rows_collapsed in the single column, qs_page_rows
 * beside the other column); the header's rows count towards the first page. Each row of the
 * pages takes a row of the main panel's spread animation.
 */
class QSPager(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs),
    QSController.TileLayout, GestureDispatcher.GestureAcceptor {

    /** Space left on both sides of the pages' contents; the pager reaches out by it. */
    var horizontalPaddings = 0
        set(value) {
            field = value
            // Every page gets the new padding, and the pager is laid out again.
            pages.forEach { updatePaddings(it) }
            requestLayout()
        }

    /** The pager's width, wider than its column by [horizontalPaddings] on each side. */
    var exactWidth = 0
        set(value) {
            field = value
            requestLayout()
        }

    private val pages = ArrayList<TileLayoutImpl>()
    private val pageRecords = ArrayList<List<TileRecord>>()
    private val records = ArrayList<TileRecord>()
    private var header: BigTileGroupController? = null
    private var listening = false
    private var distributeTiles = false
    private var collapse = true
    private var columns = 1
    private var controller: QSPanelController? = null
    private var pageIndicator: PageIndicator? = null
    private val rowListeners = ArrayList<SpreadRowsController.Listener>()

    var currentItem = 0
        private set

    private val scroller = OverScroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private var velocityTracker: VelocityTracker? = null
    private var downX = 0f
    private var downY = 0f
    private var downScrollX = 0
    private var dragging = false

    fun setController(controller: QSPanelController?) {
        this.controller = controller
    }

    /** With true the tiles are put into pages now and after every later change. */
    fun setDistributeTiles(distribute: Boolean) {
        distributeTiles = distribute
        // False only stores later changes; the pages keep their current tiles until distribution
        // is turned on again.
        if (distribute) distributeTiles()
    }

    /** Collapsed into the single-column panel (portrait) or beside the other column (landscape). */
    fun setCollapse(collapse: Boolean) {
        // The same value keeps the current split.
        if (this.collapse == collapse) return
        this.collapse = collapse
        if (distributeTiles) distributeTiles()
    }

    fun setPageIndicator(indicator: PageIndicator?) {
        pageIndicator = indicator
        indicator?.setNumPages(pages.size)
        indicator?.setLocation(currentItem.toFloat())
    }

    fun setCurrentItem(item: Int, animate: Boolean) {
        // Clamped to existing pages, e.g. item 5 with 3 pages gives 2; with no pages, 0.
        val page = item.coerceIn(0, max(pages.size - 1, 0))
        currentItem = page
        val target = page * width
        scroller.forceFinished(true)
        // Before the first layout the width is 0, so there is no animation; onLayout later scrolls
        // to the current page.
        if (animate && width > 0) {
            scroller.startScroll(scrollX, 0, target - scrollX, 0, PAGE_SCROLL_DURATION)
            postInvalidateOnAnimation()
        } else {
            scrollTo(target, 0)
        }
        pageIndicator?.setLocation(page.toFloat())
    }

    override fun setTiles(tiles: Collection<TileRecord>, header: BigTileGroupController?) {
        records.clear()
        records.addAll(tiles)
        this.header = header
        if (distributeTiles) distributeTiles()
    }

    override fun removeTiles() {
        pages.forEach { it.removeTiles() }
        pageRecords.clear()
        records.clear()
        header = null
    }

    override fun setListening(listening: Boolean) {
        this.listening = listening
        pages.forEach { it.setListening(listening) }
    }

    /** The rows of the tallest page: the header's rows plus the tile rows below it. */
    fun rows(): Int = pageRecords.indices.maxOfOrNull { headerRows(it) + tileRows(it) } ?: 0

    fun resetRow(rowController: SpreadRowsController) {
        rowListeners.forEach { rowController.removeListener(it) }
        rowListeners.clear()
    }

    /** Row r of every page follows row [startRow] + r of the spread animation. */
    fun setStartRow(startRow: Int, rowController: SpreadRowsController) {
        // Rows are counted now; rows added by a later distribution get no listener until this is
        // called again.
        resetRow(rowController)
        for (row in 0 until rows()) {
            val listener = RowListener(row)
            rowListeners.add(listener)
            rowController.addListener(startRow + row, listener)
        }
    }

    override fun createGestureHelper(gestureDispatcher: GestureDispatcher): GestureDispatcher.GestureHelper {
        // The pager moves sideways only, so it never keeps a vertical drag from the window.
        return object : GestureDispatcher.GestureHelper(this, gestureDispatcher, false) {
            override fun check(secondaryPanelExpanded: Boolean, down: Boolean): Boolean = false
        }
    }

    /**
     * Only the first page has the header; without a header, 0.
     */
    private fun headerRows(page: Int): Int = if (page == 0) header?.getRow() ?: 0 else 0

    /**
     * Rounds up: 7 tiles in 4 columns give 2 rows.
     */
    private fun tileRows(page: Int): Int = (pageRecords[page].size + columns - 1) / columns

    /** The views of [row] on every page: the header's row views, then the tiles of tile rows. */
    private fun rowViews(row: Int): List<View> {
        val views = ArrayList<View>()
        for (page in pageRecords.indices) {
            val headerRows = headerRows(page)
            // On the first page the header's rows come first, and they use the header's own row
            // views.
            if (row < headerRows) {
                header?.getRowViews(row)?.let { views.addAll(it) }
                continue
            }
            val tiles = pageRecords[page]
            // Tile rows begin after the header rows: with 2 header rows and 4 columns, row 3 takes
            // tiles 4 to 7. A row past the page's end gives no views.
            val start = (row - headerRows) * columns
            for (index in start until min(start + columns, tiles.size)) {
                tiles[index].tileView?.let { views.add(it) }
            }
        }
        return views
    }

    private fun distributeTiles() {
        columns = resources.getInteger(R.integer.qs_tile_columns)
        val pageRows = resources.getInteger(
            if (collapse) R.integer.qs_page_rows_collapsed else R.integer.qs_page_rows
        )
        // The first page holds the rows the header leaves; the others are all tiles.
        val split = ArrayList<List<TileRecord>>()
        // The first page takes the rows the header leaves, never fewer than zero. With 4 page
        // rows, 2 header rows and 4 columns, it takes 8 of 20 tiles, and the second page takes the
        // remaining 12. A first page always exists, even with no tiles.
        var start = min(records.size, max(pageRows - (header?.getRow() ?: 0), 0) * columns)
        // Copies, so later changes to the records leave the pages' lists alone.
        split.add(ArrayList(records.subList(0, start)))
        while (start < records.size) {
            val end = min(records.size, start + pageRows * columns)
            split.add(ArrayList(records.subList(start, end)))
            start = end
        }
        // Every page lets its tiles go before any takes them, as a tile view has one parent.
        pages.forEach { it.removeTiles() }
        // Pages no longer needed stop listening before they are removed.
        while (pages.size > split.size) {
            val page = pages.removeAt(pages.size - 1)
            page.setListening(false)
            removeView(page)
        }
        while (pages.size < split.size) {
            // Inflated without attaching, then added here as the last page.
            val page = LayoutInflater.from(context).inflate(R.layout.qs_tile_page, this, false) as TileLayoutImpl
            pages.add(page)
            addView(page)
        }
        pageRecords.clear()
        pageRecords.addAll(split)
        pages.forEachIndexed { index, page ->
            page.pageIndex = index
            // Columns and listening are set before the tiles are handed over.
            page.updateColumns(columns)
            page.setListening(listening)
            // Only the first page gets the header.
            page.setTiles(split[index], if (index == 0) header else null)
            updatePaddings(page)
        }
        pageIndicator?.setNumPages(pages.size)
        // Keeps the current page within the new page count, without animation.
        setCurrentItem(currentItem, false)
        requestLayout()
        controller?.requestRowUpdate()
    }

    private fun updatePaddings(page: TileLayoutImpl) {
        page.updateHorizontalPaddings(
            horizontalPaddings,
            resources.getDimensionPixelSize(R.dimen.qs_tile_layout_header_padding)
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without an exact width, the parent's width is used.
        val width = if (exactWidth > 0) exactWidth else MeasureSpec.getSize(widthMeasureSpec)
        val pageWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        var height = 0
        for (page in pages) {
            // Unbounded height: each page takes its content height, and the pager takes the
            // tallest.
            page.measure(pageWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            height = max(height, page.measuredHeight)
        }
        setMeasuredDimension(width, resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        pages.forEachIndexed { index, page ->
            val left = index * measuredWidth
            page.layout(left, paddingTop, left + page.measuredWidth, paddingTop + page.measuredHeight)
        }
        // The pager is wider than its column: it reaches out by the paddings on both sides.
        translationX = -horizontalPaddings.toFloat()
        // A running scroll is not interrupted; otherwise the pager snaps to the current page after
        // a size change.
        if (scroller.isFinished) scrollTo(currentItem * measuredWidth, 0)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Position in pages, e.g. scrollX 540 with width 1080 gives 0.5.
        if (width > 0) pageIndicator?.setLocation(l.toFloat() / width)
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startTouch(ev)
            MotionEvent.ACTION_MOVE -> if (!dragging) checkDrag(ev)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        // Intercepts only once a drag has started, so children keep their taps.
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startTouch(ev)
                velocityTracker?.addMovement(ev)
                // Lets the click handling record the press, so a tap on empty space reaches the
                // click listener.
                super.onTouchEvent(ev)
                // Taken even without a click listener, so a swipe on empty space turns the page.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(ev)
                if (!dragging && checkDrag(ev)) {
                    // A swipe is no tap: the press that the click handling keeps is cancelled.
                    val cancel = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
                    super.onTouchEvent(cancel)
                    cancel.recycle()
                }
                if (dragging) {
                    // Scrolling is kept between the first and the last page.
                    val maxScroll = max(pages.size - 1, 0) * width
                    // Moving the finger left (negative dx) scrolls towards later pages.
                    scrollTo((downScrollX - (ev.x - downX)).roundToInt().coerceIn(0, maxScroll), 0)
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                velocityTracker?.addMovement(ev)
                if (dragging) {
                    dragging = false
                    settle()
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                // A cancelled drag settles on the nearest page with no fling.
                setCurrentItem(nearestPage(), true)
                return true
            }
        }
        return super.onTouchEvent(ev)
    }

    private fun startTouch(ev: MotionEvent) {
        downX = ev.x
        downY = ev.y
        downScrollX = scrollX
        dragging = false
        // One tracker is created at the first down and cleared for each later gesture.
        velocityTracker?.clear() ?: run { velocityTracker = VelocityTracker.obtain() }
    }

    /** A mainly sideways move past the touch slop starts a page drag, when there are pages to turn. */
    private fun checkDrag(ev: MotionEvent): Boolean {
        val dx = ev.x - downX
        val dy = ev.y - downY
        // With a single page, no drag ever starts.
        if (pages.size > 1 && abs(dx) > touchSlop && abs(dx) > abs(dy)) {
            dragging = true
            // The parents stop intercepting once the pager owns the drag.
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        return dragging
    }

    /** A fling turns to the next page in its direction, a slow release to the nearest page. */
    private fun settle() {
        val tracker = velocityTracker
        // Pixels per second, the unit minFlingVelocity is in.
        tracker?.computeCurrentVelocity(1000)
        val velocity = tracker?.xVelocity ?: 0f
        // A fling moves one page from the page the drag began on; setCurrentItem clamps at the
        // ends. A negative velocity (finger moving left) goes to the next page.
        val startPage = if (width > 0) downScrollX / width else 0
        val page = when {
            velocity < -minFlingVelocity -> startPage + 1
            velocity > minFlingVelocity -> startPage - 1
            else -> nearestPage()
        }
        setCurrentItem(page, true)
    }

    /**
     * Halfway rounds to the later page.
     */
    private fun nearestPage(): Int = if (width > 0) (scrollX.toFloat() / width).roundToInt() else 0

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /** Moves, fades and scales the views of one row as its row of the spread animation says. */
    private inner class RowListener(private val row: Int) : SpreadRowsController.Listener {
        override fun onExpandChange(expand: Float) {
            rowViews(row).forEach { it.translationY = expand }
        }

        override fun onAlphaChange(alpha: Float, animate: Boolean) {
            rowViews(row).forEach { it.alpha = alpha }
        }

        override fun onScaleChange(alpha: Float, scale: Float) {
            rowViews(row).forEach { AnimationUtils.setFactorScale(it, alpha, scale) }
        }
    }

    companion object {
        private const val PAGE_SCROLL_DURATION = 300
    }
}
