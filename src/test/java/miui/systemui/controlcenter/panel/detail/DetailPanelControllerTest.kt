/*
 * Drives the detail panel through the opened host. A big tile's indicator or a page tile's label
 * opens the detail, and its toggle and text stay in step with the host's tile. A click on the
 * panel outside its card closes it. JUnit makes a new class instance for each test, so the host is
 * built and opened afresh every time and destroyed after; the panel and content views are looked
 * up once and stay the same views across opening and closing.
 */
package miui.systemui.controlcenter.panel.detail

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import com.android.systemui.qs.SimpleQSTile
import java.time.Duration
import miui.systemui.controlcenter.ControlCenterHost
import miui.systemui.controlcenter.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tile's detail opens out of the tile, its toggle reaches the host's tile, closing goes back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h840dp-port-xhdpi")
class DetailPanelControllerTest {
    private val host = ControlCenterHost().open()
    private val panel = host.view<View>(R.id.detail_panel)
    private val content = host.view<FrameLayout>(R.id.detail_content)

    @After
    fun tearDown() = host.destroy()

    private fun tile(spec: String) = host.qsHost.tiles.first { it.tileSpec == spec } as SimpleQSTile

    @Test
    fun bigTileIndicatorOpensTheDetailFromTheTileAndATapBesideTheCardClosesIt() {
        val bigTile = host.view<View>(R.id.big_tile_a)
        // The width before opening is the baseline: the tile must grow during the opening
        // animation and be back at exactly this width when it ends and again after closing.
        val width = bigTile.width
        bigTile.findViewById<View>(R.id.indicator).performClick()
        assertEquals(View.VISIBLE, panel.visibility)
        // The first frames grow the tile towards the card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(bigTile.width > width)
        // Runs the rest of the animation so the detail is fully shown, with container alpha 1,
        // before its contents are checked.
        host.idle()
        assertEquals(width, bigTile.width)
        assertEquals(1f, host.view<View>(R.id.detail_container).alpha)
        assertEquals("Wi-Fi", host.view<TextView>(R.id.detail_title).text)
        val toggle = host.view<Switch>(R.id.detail_toggle)
        assertFalse(toggle.isChecked)
        assertEquals("Wi-Fi is off", (content.getChildAt(0) as TextView).text)

        // A click on the toggle turns the host's wifi tile on, and the content text follows at
        // once, with no idling.
        toggle.performClick()
        assertTrue(tile("wifi").value)
        assertEquals("Wi-Fi is on", (content.getChildAt(0) as TextView).text)
        // Switched elsewhere, the tile's state reaches the shown detail's toggle.
        tile("wifi").click()
        // Idling lets the tile's state change reach the shown detail before the toggle is read.
        host.idle()
        assertFalse(toggle.isChecked)
        assertEquals("Wi-Fi is off", (content.getChildAt(0) as TextView).text)

        // A click on the panel view itself, not on the card inside it, is the tap beside the card.
        panel.performClick()
        host.idle()
        assertEquals(View.GONE, panel.visibility)
        assertEquals(View.VISIBLE, host.view<View>(R.id.main_panel).visibility)
        assertEquals(0f, host.view<View>(R.id.detail_container).alpha)
        // Closing removes the detail's view from the content frame, so the next detail starts with
        // it empty.
        assertEquals(0, content.childCount)
        assertEquals(width, bigTile.width)
    }

    @Test
    fun closingBeforeTheAnimationStartsDropsTheDetailAtOnce() {
        // A label tap on the page tile that has a detail (Bluetooth or mobile data, whichever is
        // not a big tile) opens it; a tap beside it before the next frame closes it again.
        val label = labels().first { l -> tile(l.text) { it.detailAdapter != null } }
        (label.parent as View).performClick()
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals(label.text, host.view<TextView>(R.id.detail_title).text)
        // The panel is closed without idling, so no animation frame has run yet; it must be gone
        // at once and its content empty.
        panel.performClick()
        assertEquals(View.GONE, panel.visibility)
        assertEquals(0, content.childCount)
        // Running the looper afterwards must not bring the panel back from anything the opening
        // queued.
        host.idle()
        assertEquals(View.GONE, panel.visibility)
    }

    /**
     * True if any host tile carries this label and passes test; labels are compared as text, not
     * as specs.
     */
    private fun tile(label: CharSequence, test: (SimpleQSTile) -> Boolean) =
        host.qsHost.tiles.any { it.tileLabel == label && test(it as SimpleQSTile) }

    /**
     * Walks the view tree depth first, in child order, from the window. It gathers every TextView
     * with the tile label id, including those inside nested groups, and skips TextViews with other
     * ids.
     */
    private fun labels(group: ViewGroup = host.window): List<TextView> = (0 until group.childCount).flatMap {
        when (val child = group.getChildAt(it)) {
            is ViewGroup -> labels(child)
            is TextView -> if (child.id == R.id.tile_label) listOf(child) else emptyList()
            else -> emptyList()
        }
    }
}
