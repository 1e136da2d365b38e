package miui.systemui.controlcenter.qs.customize

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import miui.systemui.controlcenter.ControlCenterHost
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.qs.QSPager
import miui.systemui.controlcenter.qs.tileview.StandardTileView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The tile editor opened from the control center's header; closing saves through the host. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h840dp-port-xhdpi")
class TileEditorTest {
    // Nine tiles in the editor's list (wifi and bt are the big tiles, edit is no tile).
    private val host = ControlCenterHost().apply {
        // Twelve specs: wifi and bt are big tiles and edit is no tile, so nine land in the added
        // list.
        qsHost.changeTiles(qsHost.tileSpecs, listOf("wifi", "bt", "cell", "flashlight", "airplane", "rotation",
            "location", "hotspot", "dnd", "nfc", "battery", "edit"))
    }.open()
    private val added = host.view<RecyclerView>(R.id.added_list)
    private val others = host.view<RecyclerView>(R.id.not_added_list)

    init {
        // Every test starts with the editor already open.
        tap(host.view(R.id.tiles_edit))
    }

    @After
    fun tearDown() = host.destroy()

    private fun centre(view: View) = IntArray(2).also { view.getLocationInWindow(it) }
        .let { floatArrayOf(it[0] + view.width / 2f, it[1] + view.height / 2f) }

    private fun tap(view: View) {
        val (x, y) = centre(view)
        host.touch(MotionEvent.ACTION_DOWN, x, y)
        host.touch(MotionEvent.ACTION_UP, x, y)
        host.idle()
    }

    /**
     * findViewHolderForAdapterPosition returns null for an item that is not laid out, so every
     * item looked up must be on screen.
     */
    private fun item(list: RecyclerView, position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun label(item: View) = ((item as ViewGroup).getChildAt(0) as StandardTileView).labelContainer!!
        .findViewById<TextView>(R.id.tile_label).text.toString()

    /**
     * Reads every item, so the whole list has to be laid out.
     */
    private fun labels(list: RecyclerView) = List(list.adapter!!.itemCount) { label(item(list, it)) }

    private fun mark(list: RecyclerView, position: Int) = item(list, position).findViewById<View>(R.id.mark)

    @Test
    fun editButtonOpensTheEditorWhereTilesMoveAndReorderAndSaveSavesThroughTheHost() {
        assertEquals(View.VISIBLE, host.view<View>(R.id.qs_customize_panel).visibility)
        assertEquals(listOf("Mobile data", "Flashlight", "Airplane mode", "Auto-rotate", "Location",
            "Hotspot", "Do not disturb", "NFC", "Battery saver"), labels(added))
        assertEquals(listOf("Dark mode", "Reading mode", "Cast", "Screenshot", "Vibrate", "Sync", "Mute"),
            labels(others))

        // + moves "Cast" to the end of the added tiles, and the added list hears of it there (an
        // insert past the end would show the same, but tells the list of an item it lacks); - moves
        // "Mobile data" to the others.
        val inserted = ArrayList<Int>()
        // Registered after the first fill, so only inserts made from here on are recorded.
        added.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                inserted += positionStart
            }
        })
        // Index 2 of the others is "Cast". It must be inserted at 9, just past the nine added
        // tiles.
        tap(mark(others, 2))
        assertEquals(listOf(9), inserted)
        // Mark 0 of the added list removes "Mobile data". It is appended last to the others.
        tap(mark(added, 0))
        assertEquals(listOf("Flashlight", "Airplane mode", "Auto-rotate", "Location", "Hotspot",
            "Do not disturb", "NFC", "Battery saver", "Cast"), labels(added))
        assertEquals("Mobile data", labels(others).last())

        // A long press on "Flashlight" and a drag a little past the third cell moves it there.
        val (fromX, y) = centre(item(added, 0))
        // A quarter of a cell past the third cell's centre, so the drop falls clearly on that
        // cell.
        val toX = centre(item(added, 2))[0] + item(added, 0).width / 4f
        host.touch(MotionEvent.ACTION_DOWN, fromX, y)
        // A one-second hold turns the press into a long press, which starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Ten equal steps carry the dragged tile over each cell in turn, instead of jumping
        // straight to the target.
        for (step in 1..10) host.touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10, y)
        host.touch(MotionEvent.ACTION_UP, toX, y)
        host.idle()
        // Flashlight goes from position 0 to position 2, and the two tiles it passed move up one
        // place.
        assertEquals(listOf("Airplane mode", "Auto-rotate", "Flashlight"), labels(added).take(3))

        // Save closes the editor and saves: the big tiles, the added tiles in their order, "edit"
        // last. The tile pages follow.
        tap(host.view(R.id.customize_save))
        assertEquals(View.VISIBLE, host.view<View>(R.id.main_panel).visibility)
        // The saved order is the big tiles first, then the added list as edited, then "edit".
        assertEquals(listOf("wifi", "bt", "airplane", "rotation", "flashlight", "location", "hotspot",
            "dnd", "nfc", "battery", "cast", "edit"), host.qsHost.tileSpecs)
        val pager = host.view<QSPager>(R.id.qs_pager)
        assertEquals(listOf("Airplane mode", "Auto-rotate", "Flashlight", "Location", "Hotspot",
            "Do not disturb", "NFC", "Battery saver", "Cast"),
            (0 until pager.childCount).map { pager.getChildAt(it) as ViewGroup }.flatMap { page ->
                (0 until page.childCount).map { page.getChildAt(it) }.filterIsInstance<StandardTileView>()
                    .map { it.labelContainer!!.findViewById<TextView>(R.id.tile_label).text.toString() }
            })
    }

    @Test
    fun removeMarksHideWhenNoMoreTilesMayBeRemoved() {
        // With nine added tiles the remove marks are fully shown.
        assertEquals(1f, mark(added, 1).alpha)
        // Removes "Mobile data", which leaves eight. That is the fewest the editor allows.
        tap(mark(added, 0))
        // Eight tiles left: the marks hide and a tap on one removes nothing.
        assertEquals(8, added.adapter!!.itemCount)
        assertEquals(0f, mark(added, 0).alpha)
        tap(mark(added, 0))
        assertEquals(8, added.adapter!!.itemCount)
        tap(host.view(R.id.customize_save))
        // Only "cell" is gone, because the second tap removed nothing.
        assertEquals(listOf("wifi", "bt", "flashlight", "airplane", "rotation", "location", "hotspot",
            "dnd", "nfc", "battery", "edit"), host.qsHost.tileSpecs)
    }
}
