package miui.systemui.controlcenter.qs.customize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.systemui.qs.SimpleQSHost
import dagger.Lazy
import java.time.Duration
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.panel.SecondaryPanelRouter
import miui.systemui.controlcenter.panel.customize.CustomizePanel
import miui.systemui.controlcenter.qs.QSController
import miui.systemui.controlcenter.qs.QSPager
import miui.systemui.util.HapticFeedback
import miui.systemui.util.concurrency.DelayableExecutor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class TileEditorTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val host: SimpleQSHost
    private val qsController: QSController
    private val panel = CustomizePanel(activity)
    private val editor: QSCustomizerController
    private val added: RecyclerView = panel.findViewById(R.id.added_list)
    private val others: RecyclerView = panel.findViewById(R.id.not_added_list)

    init {
        // Nine tiles in the editor's list (wifi and bt are the big tiles).
        Settings.Secure.putString(activity.contentResolver, SimpleQSHost.TILES_SETTING,
            "wifi,bt,cell,flashlight,airplane,rotation,location,hotspot,dnd,nfc,battery,edit")
        host = SimpleQSHost(activity)
        val router = Lazy<SecondaryPanelRouter> { throw AssertionError("the test routes itself") }
        val pager = LayoutInflater.from(activity).inflate(R.layout.qs_pager, null) as QSPager
        qsController = QSController(pager, activity, host, null, router,
            HapticFeedback(activity, Handler(Looper.getMainLooper())))
        val uiExecutor = object : DelayableExecutor {
            override fun execute(command: Runnable) = command.run()
        }
        editor = QSCustomizerController(activity, activity, panel, router, host,
            TileQueryHelper(activity) { qsController }, uiExecutor, { qsController })
        qsController.init()
        pager.setDistributeTiles(true)
        editor.init()
        activity.setContentView(panel)
        // What the router does when it shows the editor.
        panel.adapter = editor
        editor.onShowStart()
        editor.onShowFinish()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun holder(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position) as QSCustomizerController.TileViewHolder

    private fun labels(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        holder(list, it).tileView.labelContainer!!.findViewById<TextView>(R.id.tile_label).text.toString()
    }

    private fun tapMark(list: RecyclerView, position: Int) {
        holder(list, position).itemView.findViewById<ImageView>(R.id.mark).performClick()
        idle()
    }

    private fun touch(list: RecyclerView, action: Int, x: Float, y: Float, downTime: Long) {
        val ev = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
        list.dispatchTouchEvent(ev)
        ev.recycle()
    }

    private fun centre(view: View) = floatArrayOf((view.left + view.right) / 2f, (view.top + view.bottom) / 2f)

    @Test
    fun movesAndReordersTilesAndSavesTheNewOrder() {
        assertEquals("Edit tiles", panel.findViewById<TextView>(R.id.customize_title).text)
        assertEquals(listOf("Mobile data", "Flashlight", "Airplane mode", "Auto-rotate", "Location",
            "Hotspot", "Do not disturb", "NFC", "Battery saver"), labels(added))
        assertEquals(listOf("Dark mode", "Reading mode", "Cast", "Screenshot", "Vibrate", "Sync", "Mute"),
            labels(others))

        // + moves "Cast" to the end of the added tiles, - moves "Mobile data" to the others.
        tapMark(others, 2)
        tapMark(added, 0)
        assertEquals(listOf("Flashlight", "Airplane mode", "Auto-rotate", "Location", "Hotspot",
            "Do not disturb", "NFC", "Battery saver", "Cast"), labels(added))
        assertEquals("Mobile data", labels(others).last())

        // A long press on "Flashlight" and a drag a little past the third cell moves it there.
        val from = centre(holder(added, 0).itemView)
        val to = centre(holder(added, 2).itemView)
        to[0] += holder(added, 0).itemView.width / 4f
        val downTime = SystemClock.uptimeMillis()
        touch(added, MotionEvent.ACTION_DOWN, from[0], from[1], downTime)
        idle()
        for (step in 1..10) {
            touch(added, MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * step / 10, from[1], downTime)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        touch(added, MotionEvent.ACTION_UP, to[0], to[1], downTime)
        idle()
        assertEquals(listOf("Airplane mode", "Auto-rotate", "Flashlight"), labels(added).take(3))

        // Closing saves: the big tiles first, the added tiles in their order, "edit" last; the
        // tile pages follow.
        editor.onHideStart()
        editor.onHideFinish()
        assertEquals(listOf("wifi", "bt", "airplane", "rotation", "flashlight", "location", "hotspot",
            "dnd", "nfc", "battery", "cast", "edit"), host.tileSpecs)
    }

    @Test
    fun removeMarksHideWhenNoMoreTilesMayBeRemoved() {
        val mark = holder(added, 1).itemView.findViewById<ImageView>(R.id.mark)
        assertEquals(1f, mark.alpha)
        tapMark(added, 0)
        // Eight tiles left: the marks hide and a tap on one removes nothing.
        assertEquals(8, added.adapter!!.itemCount)
        assertEquals(0f, holder(added, 0).itemView.findViewById<ImageView>(R.id.mark).alpha)
        tapMark(added, 0)
        assertEquals(8, added.adapter!!.itemCount)
        editor.onHideStart()
        assertEquals("flashlight", host.tileSpecs[2])
    }
}
