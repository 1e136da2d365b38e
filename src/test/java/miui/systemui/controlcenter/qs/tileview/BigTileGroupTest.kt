package miui.systemui.controlcenter.qs.tileview

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.UserHandle
import android.os.UserManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.systemui.controlcenter.SimpleControlCenterController
import com.android.systemui.plugins.ActivityStarter
import com.android.systemui.qs.SimpleQSHost
import com.android.systemui.qs.SimpleQSTile
import java.time.Duration
import miui.systemui.broadcast.BroadcastDispatcher
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.brightness.ToggleSliderController
import miui.systemui.controlcenter.brightness.ToggleSliderView
import miui.systemui.controlcenter.panel.SecondaryPanelRouter
import miui.systemui.controlcenter.panel.main.MainPanelController
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import miui.systemui.controlcenter.panel.mirror.BrightnessSliderController
import miui.systemui.controlcenter.qs.QSController
import miui.systemui.controlcenter.volume.VolumeSliderController
import miui.systemui.controlcenter.windowview.BlurController
import miui.systemui.controlcenter.windowview.CollapseSpaceController
import miui.systemui.controlcenter.windowview.ControlCenterExpandController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl
import miui.systemui.controlcenter.windowview.GestureDispatcher
import miui.systemui.util.HapticFeedback
import miui.systemui.util.concurrency.DelayableExecutor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J5-J7: the big tiles, the brightness and the volume slider of the big-tile group. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
class BigTileGroupTest {
    private val context = RuntimeEnvironment.getApplication()
    private val resolver = context.contentResolver
    private val audio = context.getSystemService(AudioManager::class.java)
    private val window = ControlCenterWindowViewImpl(context)
    private val host = SimpleControlCenterController(context)
    private val qsHost = SimpleQSHost(context)
    private val gestures = GestureDispatcher()
    private val starter = ActivityStarter(context)
    private val handler = Handler(Looper.getMainLooper())
    private val direct = object : DelayableExecutor {
        override fun execute(command: Runnable) = command.run()
    }
    private lateinit var windowController: ControlCenterWindowViewController
    private val rows = SpreadRowsController(window) { windowController }
    private val blur = BlurController(window)
    private val group = LayoutInflater.from(context).inflate(R.layout.big_tile_group, window, false) as ConstraintLayout
    private lateinit var controller: BigTileGroupController
    private var downTime = 0L
    /** Another row of the main panel: its alpha shows whether it is hidden. */
    private var rowAlpha = -1f

    private fun start(mobileData: Boolean = true) {
        window.addView(View(context).apply { id = R.id.collapse_space })
        windowController = ControlCenterWindowViewController(window, host, rows,
            CollapseSpaceController(window, { SecondaryPanelRouter() }, { windowController }),
            ControlCenterExpandController(window, { windowController }, { rows }, gestures))
        // TEMP: the lead's MainPanelController and QSController of issue 5 (shims until merged).
        val mainPanel = MainPanelController(window, 1080)
        val qs = QSController(window, mobileData)
        val haptic = HapticFeedback(context, handler)
        val brightness = BrightnessSliderController(group, window, window.lifecycle, { mainPanel }, { blur }, host,
            direct, direct, { rows }, { windowController }, gestures, starter)
        val volume = VolumeSliderController(group, ToggleSliderController.Factory(gestures, starter),
            { error("not used") }, handler, direct, handler, BroadcastDispatcher(context), haptic,
            { windowController }, direct)
        val tiles = BigTileViewController.Factory({ qs }, { qsHost }, gestures, direct, host, haptic)
        controller = BigTileGroupController(group, window, { mainPanel }, tiles, brightness, volume, host, { qs })
        window.addView(group)
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(window, android.view.ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        windowController.init()
        controller.init()
        rows.addListener(1, object : SpreadRowsController.Listener {
            override fun onExpandChange(expand: Float) {}
            override fun onAlphaChange(alpha: Float, animate: Boolean) { rowAlpha = alpha }
        })
        windowController.showPanel(animation = false)
        controller.setListening(true)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    private fun slider(id: Int): SeekBar = group.findViewById<ToggleSliderView>(id).slider

    private fun touch(view: View, action: Int, fromBottom: Float) {
        val now = SystemClock.uptimeMillis()
        if (action == MotionEvent.ACTION_DOWN) downTime = now
        val ev = MotionEvent.obtain(downTime, now, action, view.width / 2f, view.height * (1 - fromBottom), 0)
        view.dispatchTouchEvent(ev)
        ev.recycle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }

    private fun text(tile: Int, id: Int) = group.findViewById<View>(tile).findViewById<TextView>(id).text.toString()

    private fun hostValue(spec: String) = (qsHost.tiles.first { it.tileSpec == spec } as SimpleQSTile).value

    private fun volumeChangedOutside(volume: Int) {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        context.sendBroadcast(Intent(AudioManager.VOLUME_CHANGED_ACTION)
            .putExtra(AudioManager.EXTRA_VOLUME_STREAM_TYPE, AudioManager.STREAM_MUSIC))
        idle()
    }

    @Test
    fun bigTilesShowWifiAndCellularAndATapTogglesTheHostTile() {
        start()
        assertEquals("Wi-Fi", text(R.id.big_tile_a, R.id.title))
        assertEquals("Mobile data", text(R.id.big_tile_b, R.id.title))
        assertEquals("Off", text(R.id.big_tile_a, R.id.status))
        assertEquals(View.VISIBLE, group.findViewById<View>(R.id.big_tile_a).findViewById<View>(R.id.indicator).visibility)

        group.findViewById<View>(R.id.big_tile_a).performClick()
        assertTrue(hostValue("wifi"))
        assertEquals("Connected", text(R.id.big_tile_a, R.id.status))
        group.findViewById<View>(R.id.big_tile_a).performClick()
        assertEquals("Off", text(R.id.big_tile_a, R.id.status))
    }

    @Test
    fun withoutMobileDataTheSecondBigTileIsBluetooth() {
        start(mobileData = false)
        assertEquals("Bluetooth", text(R.id.big_tile_b, R.id.title))
    }

    @Test
    fun draggingBrightnessWritesItHidesTheRowsUnderTheBlurAndRestoresThemOnRelease() {
        start()
        val slider = slider(R.id.brightness_slider)
        touch(slider, MotionEvent.ACTION_DOWN, 0.5f)
        touch(slider, MotionEvent.ACTION_MOVE, 0.25f)
        idle()
        assertEquals(64f, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS).toFloat(), 1f)
        assertEquals(0f, rowAlpha)
        assertEquals(0.4f, blur.blurRatio, 0.01f)
        assertEquals(20f, slider.elevation)

        touch(slider, MotionEvent.ACTION_UP, 0.25f)
        idle()
        assertEquals(1f, rowAlpha)
        assertEquals(1f, blur.blurRatio, 0.01f)
        assertEquals(0f, slider.elevation)
    }

    @Test
    fun restrictedBrightnessShowsTheAdminDetailsInsteadOfMoving() {
        shadowOf(context.getSystemService(UserManager::class.java))
            .setUserRestriction(UserHandle.of(0), UserManager.DISALLOW_CONFIG_BRIGHTNESS, true)
        start()
        val before = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1)
        val slider = slider(R.id.brightness_slider)
        touch(slider, MotionEvent.ACTION_DOWN, 0.2f)
        touch(slider, MotionEvent.ACTION_UP, 0.2f)
        idle()
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(Settings.ACTION_SHOW_ADMIN_SUPPORT_DETAILS, intent.action)
        assertEquals(before, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1))
    }

    @Test
    fun draggingVolumeSetsTheStreamAndOutsideChangesMoveTheSliderWhenNotDragging() {
        start()
        val slider = slider(R.id.volume_slider)
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        assertEquals(max, slider.max)

        touch(slider, MotionEvent.ACTION_DOWN, 0.5f)
        touch(slider, MotionEvent.ACTION_MOVE, 1f)
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // While the finger is down the slider stays where the user holds it.
        volumeChangedOutside(2)
        assertEquals(max, slider.progress)
        touch(slider, MotionEvent.ACTION_UP, 1f)

        volumeChangedOutside(3)
        assertEquals(3, slider.progress)
    }
}
