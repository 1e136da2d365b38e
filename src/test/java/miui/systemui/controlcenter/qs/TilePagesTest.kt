package miui.systemui.controlcenter.qs

import android.app.Activity
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.android.systemui.qs.SimpleQSHost
import com.android.systemui.qs.SimpleQSTile
import dagger.Lazy
import java.time.Duration
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.panel.SecondaryPanelRouter
import miui.systemui.controlcenter.qs.tileview.ExpandableIconView
import miui.systemui.controlcenter.qs.tileview.StandardTileView
import miui.systemui.controlcenter.widget.PageIndicator
import miui.systemui.util.HapticFeedback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TilePagesTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host = SimpleQSHost(activity)
    private val pager = LayoutInflater.from(activity).inflate(R.layout.qs_pager, null) as QSPager
    private val indicator = LayoutInflater.from(activity).inflate(R.layout.qs_footer, null)
        .findViewById<PageIndicator>(R.id.qs_indicator)
    private val controller = QSController(pager, activity, host, null,
        Lazy<SecondaryPanelRouter> { throw AssertionError("no detail here") },
        HapticFeedback(activity, Handler(Looper.getMainLooper())))

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun tap(x: Float, y: Float) = swipe(x, x, y)

    private fun swipe(fromX: Float, toX: Float, y: Float) {
        val downTime = SystemClock.uptimeMillis()
        val steps = listOf(MotionEvent.ACTION_DOWN to fromX) +
            (1..4).map { MotionEvent.ACTION_MOVE to fromX + (toX - fromX) * it / 4 } + (MotionEvent.ACTION_UP to toX)
        for ((action, x) in steps) {
            val ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
            pager.dispatchTouchEvent(ev)
            ev.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        idle()
    }

    private fun page(index: Int) = pager.getChildAt(index) as TileLayoutImpl

    private fun tileView(spec: String): StandardTileView =
        (0 until pager.childCount).flatMap { p -> (0 until page(p).childCount).map { page(p).getChildAt(it) } }
            .map { it as StandardTileView }
            .first { it.labelContainer!!.findViewById<TextView>(R.id.tile_label).text == tile(spec).tileLabel }

    private fun tile(spec: String) = host.tiles.first { it.tileSpec == spec } as SimpleQSTile

    @Test
    fun hostTilesInPagesReachTheirTilesAndFollowTheirStates() {
        controller.init()
        pager.setPageIndicator(indicator)
        pager.setCollapse(false)
        pager.setDistributeTiles(true)
        activity.setContentView(pager)
        idle()
        // 16 listed tiles less the two big ones (wifi, bt): a page of 3 rows of 4, then the rest.
        assertEquals(2, pager.childCount)
        assertEquals(listOf(12, 2), listOf(page(0).childCount, page(1).childCount))
        assertEquals(2, indicator.numPages)
        assertEquals(View.VISIBLE, indicator.visibility)
        // A swipe to the left turns to the second page.
        swipe(pager.width * 0.8f, pager.width * 0.2f, 5f)
        assertEquals(1, pager.currentItem)
        assertEquals(1f, indicator.location)

        // A tap under the second page's single row is a tap on the pager itself (QSPanelController
        // hides the control center then).
        var pagerTaps = 0
        pager.setOnClickListener { pagerTaps++ }
        tap(pager.width / 2f, pager.height - 5f)
        assertEquals(1, pagerTaps)

        // A tap on the icon switches the tile on: the label and the icon's circle light up.
        val cell = tileView("cell")
        val label = cell.labelContainer!!.findViewById<TextView>(R.id.tile_label)
        val enabledLayer = ((cell.icon as ExpandableIconView).background as LayerDrawable).getDrawable(1)
        assertEquals(activity.getColor(R.color.qs_card_primary_text_disabled_color), label.currentTextColor)
        assertEquals(0, enabledLayer.alpha)
        cell.getIconWithBackground().performClick()
        idle()
        assertEquals(true, tile("cell").value)
        assertEquals(activity.getColor(R.color.qs_card_primary_text_enabled_color), label.currentTextColor)
        assertEquals(255, enabledLayer.alpha)

        // Long-press on the icon and a tap on the label reach the tile.
        val flashlight = tileView("flashlight")
        flashlight.getIconWithBackground().performLongClick()
        flashlight.labelContainer!!.performClick()
        assertEquals(1, tile("flashlight").longClickCount)
        assertEquals(1, tile("flashlight").secondaryClickCount)

        // A shorter list fits one page: the indicator hides.
        host.changeTiles(host.tileSpecs, listOf("wifi", "bt", "cell", "dnd", "edit"))
        idle()
        assertEquals(1, pager.childCount)
        assertEquals(listOf("Mobile data", "Do not disturb"), (0 until page(0).childCount).map {
            (page(0).getChildAt(it) as StandardTileView).labelContainer!!.findViewById<TextView>(R.id.tile_label).text.toString()
        })
        assertEquals(View.GONE, indicator.visibility)
    }
}
