/*
 * Exercises the first page's big tiles and the brightness and volume sliders with touches sent
 * through the host's window, then checks the host's tile values, the system settings and the music
 * stream. The host is built for each test but opened inside the test, so a test can first set a
 * system feature or a user restriction that the control center reads on opening. Touches are
 * placed by a fraction of a view's height measured from its bottom, which is how the slider tests
 * pick a value. Outside volume changes are made by setting the stream and sending the
 * volume-changed broadcast.
 */
package miui.systemui.controlcenter.qs.tileview

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.os.UserHandle
import android.os.UserManager
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.android.systemui.qs.SimpleQSTile
import miui.systemui.controlcenter.ControlCenterHost
import miui.systemui.controlcenter.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The big tiles, the brightness and the volume slider of the control center's first page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h840dp-port-xhdpi")
class BigTileGroupTest {
    private val host = ControlCenterHost()
    private val resolver = host.app.contentResolver
    private val audio = host.app.getSystemService(AudioManager::class.java)

    @After
    fun tearDown() = host.destroy()

    private fun slider(id: Int): SeekBar = host.view<View>(id).findViewById(R.id.slider)

    /** A touch on [view] at [fromBottom] of its height, through the window. */
    private fun touch(view: View, action: Int, fromBottom: Float) {
        val loc = IntArray(2).also { view.getLocationInWindow(it) }
        // fromBottom 0 is the bottom edge and 1 the top. For a view at window y 100 that is 200 px
        // high, 0.25 gives 100 + 200 × 0.75 = 250. x is always the view's horizontal centre.
        host.touch(action, loc[0] + view.width / 2f, loc[1] + view.height * (1 - fromBottom))
    }

    private fun text(tile: Int, id: Int) = host.view<View>(tile).findViewById<TextView>(id).text.toString()

    /**
     * Fails with NoSuchElementException if no host tile has this spec.
     */
    private fun hostValue(spec: String) = (host.qsHost.tiles.first { it.tileSpec == spec } as SimpleQSTile).value

    /**
     * The closing idle lets the broadcast be handled before the caller reads the slider.
     */
    private fun volumeChangedOutside(volume: Int) {
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        host.app.sendBroadcast(Intent(AudioManager.VOLUME_CHANGED_ACTION)
            .putExtra(AudioManager.EXTRA_VOLUME_STREAM_TYPE, AudioManager.STREAM_MUSIC))
        host.idle()
    }

    @Test
    fun bigTilesShowWifiAndBluetoothAndATapTogglesTheHostTile() {
        host.open()
        assertEquals("Wi-Fi", text(R.id.big_tile_a, R.id.title))
        assertEquals("Bluetooth", text(R.id.big_tile_b, R.id.title))
        assertEquals("Off", text(R.id.big_tile_a, R.id.status))

        // Each click toggles the host's wifi tile and idling lets the status text follow, so the
        // second click brings it back to Off.
        host.view<View>(R.id.big_tile_a).performClick()
        host.idle()
        assertTrue(hostValue("wifi"))
        assertEquals("Connected", text(R.id.big_tile_a, R.id.status))
        host.view<View>(R.id.big_tile_a).performClick()
        host.idle()
        assertEquals("Off", text(R.id.big_tile_a, R.id.status))

        // Pressed and moved up a little, the tile tilts towards the finger; released, it lies flat.
        val tile = host.view<View>(R.id.big_tile_a)
        // Down at the middle, then a small move upward to 0.55 from the bottom; the tilt is read
        // before release.
        touch(tile, MotionEvent.ACTION_DOWN, 0.5f)
        touch(tile, MotionEvent.ACTION_MOVE, 0.55f)
        assertTrue(tile.rotationX > 0f)
        touch(tile, MotionEvent.ACTION_UP, 0.55f)
        // Idling runs the tile's return to flat.
        host.idle()
        assertEquals(0f, tile.rotationX)
    }

    @Test
    fun withMobileDataTheSecondBigTileIsCellular() {
        // The feature is set before opening, so the second big tile is cellular from the start.
        shadowOf(host.app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY_DATA, true)
        host.open()
        assertEquals("Mobile data", text(R.id.big_tile_b, R.id.title))
    }

    @Test
    fun draggingBrightnessWritesItHidesTheRowsUnderTheBlurAndRestoresThemOnRelease() {
        host.open()
        val slider = slider(R.id.brightness_slider)
        val clock = host.view<View>(R.id.header_clock)
        // The window background's alpha before dragging, compared against it again after release.
        val dim = (host.window.background as ColorDrawable).alpha
        touch(slider, MotionEvent.ACTION_DOWN, 0.5f)
        // A move to a quarter of the way up the slider; the brightness written to settings is
        // expected near 64, within 2.
        touch(slider, MotionEvent.ACTION_MOVE, 0.25f)
        host.idle()
        assertEquals(64f, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS).toFloat(), 2f)
        // While the slider is held, the header clock is fully transparent. The background alpha
        // expected next is 0.4 × 0.45 × 255 ≈ 45.9, within 2.
        assertEquals(0f, clock.alpha)
        // The light mirror blur: 0.4 of full strength, the wallpaper showing through (0.45 dim).
        assertEquals(0.4f * 0.45f * 255, (host.window.background as ColorDrawable).alpha.toFloat(), 2f)
        assertEquals(20f, slider.elevation)

        // Release restores the clock's alpha, the original dim and elevation 0.
        touch(slider, MotionEvent.ACTION_UP, 0.25f)
        host.idle()
        assertEquals(1f, clock.alpha)
        assertEquals(dim.toFloat(), (host.window.background as ColorDrawable).alpha.toFloat(), 2f)
        assertEquals(0f, slider.elevation)
    }

    @Test
    fun restrictedBrightnessShowsTheAdminDetailsInsteadOfMoving() {
        // The restriction is set for user 0 before opening, so the slider is restricted from the
        // start.
        shadowOf(host.app.getSystemService(UserManager::class.java))
            .setUserRestriction(UserHandle.of(0), UserManager.DISALLOW_CONFIG_BRIGHTNESS, true)
        host.open()
        // Read with -1 as the default in case no brightness was ever written, then compared after
        // the touch to show nothing moved.
        val before = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1)
        val slider = slider(R.id.brightness_slider)
        touch(slider, MotionEvent.ACTION_DOWN, 0.2f)
        touch(slider, MotionEvent.ACTION_UP, 0.2f)
        host.idle()
        // Instead of moving, a tap on the restricted slider starts the admin support details
        // screen.
        assertEquals(Settings.ACTION_SHOW_ADMIN_SUPPORT_DETAILS, shadowOf(host.app).nextStartedActivity.action)
        assertEquals(before, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1))
    }

    @Test
    fun draggingVolumeSetsTheStreamAndOutsideChangesMoveTheSliderWhenNotDragging() {
        host.open()
        val slider = slider(R.id.volume_slider)
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // The slider's range is the music stream's maximum, so progress and stream volume are the
        // same numbers, as the checks at the top and at 3 show.
        assertEquals(max, slider.max)

        touch(slider, MotionEvent.ACTION_DOWN, 0.5f)
        // A move to the slider's top edge sets the stream to its maximum.
        touch(slider, MotionEvent.ACTION_MOVE, 1f)
        host.idle()
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        // While the finger is down the slider stays where the user holds it.
        volumeChangedOutside(2)
        assertEquals(max, slider.progress)
        touch(slider, MotionEvent.ACTION_UP, 1f)
        // Idle after release so the slider no longer counts as held before the next outside
        // change.
        host.idle()

        volumeChangedOutside(3)
        assertEquals(3, slider.progress)
    }
}
