package miui.systemui.controlcenter.qs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.LayerDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.systemui.qs.SimpleQSTile
import java.time.Duration
import miui.systemui.controlcenter.ControlCenterHost
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.qs.tileview.ExpandableIconView
import miui.systemui.controlcenter.qs.tileview.StandardTileView
import miui.systemui.controlcenter.widget.PageIndicator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The host's tiles in the control center's tile pages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h840dp-port-xhdpi")
class TilePagesTest {
    /**
     * A fresh opened host for each test instance.
     */
    private val host = ControlCenterHost().open()
    private val pager = host.view<QSPager>(R.id.qs_pager)
    private val indicator = host.view<PageIndicator>(R.id.qs_indicator)

    @After
    fun tearDown() = host.destroy()

    private fun page(index: Int) = pager.getChildAt(index) as ViewGroup

    /**
     * Only StandardTileView children count as page tiles.
     */
    private fun tiles(page: Int) = (0 until page(page).childCount).map { page(page).getChildAt(it) }
        .filterIsInstance<StandardTileView>()

    private fun label(tile: StandardTileView) = tile.labelContainer!!.findViewById<TextView>(R.id.tile_label)

    /**
     * Looks up a tile view by its label text, since the views are matched to host tiles only
     * through the label.
     */
    private fun tileView(spec: String) = (0 until pager.childCount).flatMap { tiles(it) }
        .first { label(it).text == tile(spec).tileLabel }

    private fun tile(spec: String) = host.qsHost.tiles.first { it.tileSpec == spec } as SimpleQSTile

    /**
     * Window coordinates, because host.touch dispatches through the window.
     */
    private fun centre(view: View) = IntArray(2).also { view.getLocationInWindow(it) }
        .let { floatArrayOf(it[0] + view.width / 2f, it[1] + view.height / 2f) }

    /** A tap on [view] through the window; the finger stays down for [hold] ms. */
    private fun tap(view: View, hold: Long = 0) {
        val (x, y) = centre(view)
        host.touch(MotionEvent.ACTION_DOWN, x, y)
        // Advancing the clock while the finger is down lets a long press fire. A hold of 0 gives a
        // plain tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold))
        host.touch(MotionEvent.ACTION_UP, x, y)
        host.idle()
    }

    @Test
    fun hostTilesFillThePagesAndTapsLongPressesAndLabelTapsReachThem() {
        // 14 page tiles (the 16 listed tiles less the big wifi and bt): two rows under the big tiles,
        // then a page of four rows.
        assertEquals(2, pager.childCount)
        // Four columns: two rows on the first page give 8 tiles, and the other 6 go to page two.
        assertEquals(listOf(8, 6), listOf(tiles(0).size, tiles(1).size))
        assertEquals(2, indicator.numPages)
        assertEquals(View.VISIBLE, indicator.visibility)
        // A swipe to the left turns to the second page; the indicator follows.
        val (x, y) = centre(tiles(0)[0])
        // Starts a quarter page right of the tile. Four moves of width/8 each carry the finger
        // half a page to the left.
        host.touch(MotionEvent.ACTION_DOWN, x + pager.width / 4, y)
        for (step in 1..4) host.touch(MotionEvent.ACTION_MOVE, x + pager.width / 4 - step * pager.width / 8, y)
        // Half a page dragged puts the indicator halfway between pages 0 and 1.
        assertEquals(0.5f, indicator.location, 0.01f)
        host.touch(MotionEvent.ACTION_UP, x - pager.width / 4, y)
        // The frames the host draws move the page on (Robolectric draws none itself).
        val canvas = Canvas(Bitmap.createBitmap(host.window.width, host.window.height, Bitmap.Config.ARGB_8888))
        // 30 frames of 16 ms give the settle animation about 480 ms.
        repeat(30) {
            host.window.draw(canvas)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        // A scrollX of exactly one pager width means the pager rests on page 1.
        assertEquals(listOf(1, pager.width), listOf(pager.currentItem, pager.scrollX))
        assertEquals(1f, indicator.location)

        // A tap on the icon switches the tile on: the label and the icon's circle light up.
        val dark = tileView("dark")
        // Layer 1 of the icon background is the enabled circle: alpha 0 when the tile is off, 255
        // when it is on.
        val enabledLayer = ((dark.icon as ExpandableIconView).background as LayerDrawable).getDrawable(1)
        assertEquals(host.app.getColor(R.color.qs_card_primary_text_disabled_color), label(dark).currentTextColor)
        assertEquals(0, enabledLayer.alpha)
        tap(dark.getIconWithBackground())
        assertEquals(true, tile("dark").value)
        assertEquals(host.app.getColor(R.color.qs_card_primary_text_enabled_color), label(dark).currentTextColor)
        assertEquals(255, enabledLayer.alpha)

        // A long press on the icon and a tap on the label reach the tile.
        val cast = tileView("cast")
        // A 1000 ms hold is past the long-press timeout, so this is a long click and not a click.
        // The tile's value must stay false.
        tap(cast.getIconWithBackground(), hold = 1000)
        tap(cast.labelContainer!!)
        assertEquals(1, tile("cast").longClickCount)
        assertEquals(1, tile("cast").secondaryClickCount)
        assertEquals(false, tile("cast").value)

        // A list that fits the first page: one page, no indicator.
        host.qsHost.changeTiles(host.qsHost.tileSpecs, listOf("wifi", "bt", "cell", "dnd", "edit"))
        host.idle()
        assertEquals(listOf(1, 2), listOf(pager.childCount, tiles(0).size))
        assertEquals(View.GONE, indicator.visibility)
    }
}
