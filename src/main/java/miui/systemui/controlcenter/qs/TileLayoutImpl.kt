/*
 * Lays out quick-settings tiles in a fixed-column grid, with an optional big-tile header stacked
 * above them. setTiles swaps the whole tile set, and removeTiles stops and detaches whatever was
 * there before. onMeasure sizes every visible tile to one cell and computes the total height, and
 * onLayout then places the tiles row by row below the header. The listening flag is shared state:
 * setListening pushes it to the header and tiles, and setTiles applies it to newly added ones.
 */
package miui.systemui.controlcenter.qs

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.android.systemui.plugins.qs.QSTile
import com.android.systemui.plugins.qs.QSTileView
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.qs.QSController.TileLayout
import miui.systemui.controlcenter.qs.TileLayoutSupporter.TileRecord
import miui.systemui.controlcenter.qs.tileview.BigTileGroupController
import miui.systemui.util.CommonUtils

class TileLayoutImpl(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs), TileLayout {

    /**
     * Records in display order; their order decides grid position in both onMeasure and onLayout.
     */
    private val records = arrayListOf<TileRecord>()
    /**
     * Tiles per row, changed through updateColumns; onMeasure divides the width by it to get
     * cellWidth.
     */
    private var columns = 4
    /**
     * Set in onMeasure and read by onLayout, so layout relies on a measure pass having run first.
     */
    private var cellWidth = 0
    private var tileTopMargin = 0
    private var header: BigTileGroupController? = null
    private var listening = false
    /**
     * Like headerHeight, written only when a header view is measured, and used as the gap between
     * header and first tile row.
     */
    private var headerMargin = 0
    private var headerHeight = 0
    var pageIndex = 0

    fun isEmpty(): Boolean = this.header == null && this.records.size == 0

    /**
     * The header sits at the top, and tiles start below it after headerMargin. currentRow counts
     * columns within a row. With 4 columns, the fifth visible tile moves to column 0, and the top
     * advances by the tallest tile in the previous row plus tileTopMargin.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val paddingStart = getPaddingStart()
        var childTop = 0
        var height = 0
        val header = header?.asView()
        header?.let { header ->
            header.layout(paddingStart, childTop, header.measuredWidth + paddingStart, header.measuredHeight + childTop)
            childTop = header.measuredHeight + headerMargin
        }
        var currentRow = 0
        for (record in records) {
            if (currentRow == columns) {
                childTop += height + tileTopMargin
                currentRow = 0
                height = 0
            }
            val childLeft = paddingStart + currentRow * cellWidth
            val childRight = childLeft + cellWidth
            val tileView = record.tileView
            // GONE tiles are skipped without taking a column, so the visible tiles close up.
            if (tileView != null && tileView.visibility != View.GONE) {
                tileView.layout(childLeft, childTop, childRight, childTop + tileView.measuredHeight)
                if (tileView.measuredHeight > height) {
                    height = tileView.measuredHeight
                }
                currentRow += 1
            }
        }
    }

    @SuppressLint("Range")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = View.MeasureSpec.getSize(widthMeasureSpec)
        // Padding is taken as paddingLeft on both sides, matching the symmetric padding set by
        // updateHorizontalPaddings.
        var width = size - (paddingLeft) * 2
        tileTopMargin = resources.getDimensionPixelSize(R.dimen.qs_tiles_margin_vertical)
        cellWidth = width / columns
        val cellHeight = resources.getDimensionPixelSize(R.dimen.qs_cell_height)
        var rows = 0
        var currentRow = 0
        var height = 0
        for (record in records) {
            // Mirrors the row wrapping in onLayout, so the height counted here matches the rows
            // that layout produces.
            if (currentRow == columns) {
                height += cellHeight + tileTopMargin
                currentRow = 0
                rows += 1
            }
            val widthSpec = View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY)
            val tileView = record.tileView
            if (tileView != null && tileView.visibility != View.GONE) {
                tileView.measure(widthSpec, heightSpec)
                currentRow += 1
            }
        }
        // Adds the last (or only) row of tiles.
        height += cellHeight
        header?.let { header ->
            var headerHeightSpec = 0
            header.asView()?.let { headerView ->
                headerMargin = headerView.resources.getDimensionPixelSize(R.dimen.qs_tile_header_margin_bottom)
                // Sized so that the header plus its margin equals getRow() tile rows. With
                // cellHeight 200, tileTopMargin 20, headerMargin 30 and 2 rows, the header is 410
                // and adds 440 in total.
                headerHeight = (cellHeight + tileTopMargin) * header.getRow() - headerMargin
                headerHeightSpec = View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY)
                headerView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), headerHeightSpec)
                height += headerHeight + headerMargin
            }
        }
        setMeasuredDimension(size, height)
        CommonUtils.debugLog(TAG, "measure finished, width $measuredWidth, height $height, " +
                "rows $rows, cell height $cellHeight, cell margin $tileTopMargin, " +
                "header height $headerHeight, header margin $headerMargin.")
    }

    /**
     * The header and each tile stop listening before their views are detached, and the record list
     * is emptied, so the next setTiles starts from nothing.
     */
    override fun removeTiles() {
        this.header?.setListening(false)
        this.header?.asView()?.let { view -> removeView(view) }
        this.header = null
        for (record in this.records) {
            record.tile?.setListening(this, false)
            record.tileView?.let { removeView(it as View) }
        }
        this.records.clear()
    }

    override fun setListening(listening: Boolean) {
        // Skips repeated calls, so tiles never receive a duplicate listening change.
        if (this.listening == listening) return
        this.listening = listening
        this.header?.setListening(listening)
        for (record in this.records) {
            record.tile?.setListening(this, listening)
        }
    }

    /**
     * Everything previously shown is cleared first. The new header and tiles then inherit the
     * current listening state, so a call made while listening keeps them live. Each tile view is
     * attached before init binds it to its tile.
     */
    override fun setTiles(tiles: Collection<TileRecord>, header: BigTileGroupController?) {
        removeTiles()
        this.header = header
        header?.setListening(this.listening)
        header?.asView()?.let { view -> addView(view) }
        this.records.addAll(tiles)
        for (record in this.records) {
            record.tile?.setListening(this, this.listening)
            record.tileView?.let { addView(it as View) }
            record.tileView?.init(record.tile)
        }
    }

    /**
     * Only stores the value; it takes effect on the next measure and layout.
     */
    fun updateColumns(columns: Int) {
        this.columns = columns
    }

    fun updateHorizontalPaddings(totalPadding: Int, headerPadding: Int) {
        // The layout keeps totalPadding minus headerPadding, and the header adds headerPadding
        // inside itself. With total 40 and header 16, the layout pads 24 and the header content
        // starts at 40, while the header background spans wider.
        setPadding(totalPadding - headerPadding, paddingTop, totalPadding - headerPadding, paddingBottom)
        header?.asView()?.let { view ->
            view.setPadding(headerPadding, view.paddingTop, headerPadding, view.paddingBottom)
        }
    }

    companion object {
        private const val TAG = "TileLayoutImpl"
    }
}
