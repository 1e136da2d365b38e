/*
 * Sends vertical drags through the opened host's window and checks how the rows stretch and spring
 * back and when an upward push detaches the window. It also checks how the spread rows controller
 * finishes a show. Touches use x 400 px, the horizontal centre of the 800 px wide window at xhdpi,
 * and y values near the bottom of its 1680 px height.
 */
package miui.systemui.controlcenter.windowview

import android.view.MotionEvent
import android.view.View
import miui.systemui.controlcenter.ControlCenterHost
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** Vertical drags on the open control center. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h840dp-port-xhdpi")
class ControlCenterWindowTest {
    private val host = ControlCenterHost().open()

    @After
    fun tearDown() = host.destroy()

    /** A drag on the empty space below the main panel, from [fromY] through [ys]; the last point is the release. */
    private fun drag(fromY: Float, vararg ys: Float) {
        host.touch(MotionEvent.ACTION_DOWN, 400f, fromY)
        // Every point after the first is a move except the last, which is the release.
        ys.forEachIndexed { i, y -> host.touch(if (i == ys.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE, 400f, y) }
    }

    @Test
    fun pullDownStretchesTheRowsAndSpringsBack() {
        val clock = host.view<View>(R.id.header_clock)
        host.touch(MotionEvent.ACTION_DOWN, 400f, 1200f)
        host.touch(MotionEvent.ACTION_MOVE, 400f, 1300f)
        host.touch(MotionEvent.ACTION_MOVE, 400f, 1450f)
        // Read before release: the clock moves down while the finger is still held.
        assertTrue(clock.translationY > 0f)
        host.touch(MotionEvent.ACTION_UP, 400f, 1450f)
        host.idle()
        assertEquals(0f, clock.translationY)
        // A pull down does not close the control center; the window stays attached.
        assertTrue(host.window.isAttachedToWindow)
    }

    @Test
    fun rowsFinishAnAnimatedShowOnceWhenAlreadyShownAndAtOnceWithoutListeners() {
        // The rows controller is a private field of the window controller, so it is read by
        // reflection.
        val rows = ReflectionHelpers.getField<SpreadRowsController>(host.windowController(), "spreadRowsController")
        var finished = 0
        // On rows that are already shown, the callback runs once, synchronously, and no animation
        // is left running.
        rows.show(true, true) { finished++ }
        assertEquals(1, finished)
        assertFalse(rows.visAnimating)

        // A rows controller that no sub panel listens to has no row to wait for.
        val bare = SpreadRowsController(host.window) { host.windowController() }
        // The bare controller needs init before show and is destroyed at the end of the test.
        bare.init()
        bare.show(false, true) { finished++ }
        assertEquals(2, finished)
        assertFalse(bare.visAnimating)
        bare.destroy()
    }

    @Test
    fun pushUpPastTheThresholdHidesThePanelLessDoesNot() {
        // The threshold is 60dp: 120 px here.
        drag(1500f, 1470f, 1420f, 1420f)
        // A push of 80 px, from 1500 to 1420, stays below the 120 px threshold: the window stays
        // and the clock returns to 0.
        host.idle()
        assertTrue(host.window.isAttachedToWindow)
        assertEquals(0f, host.view<View>(R.id.header_clock).translationY)

        // A push of 200 px, from 1500 to 1300, passes the threshold and the window is removed.
        drag(1500f, 1450f, 1300f, 1300f)
        host.idle()
        assertFalse(host.window.isAttachedToWindow)
    }
}
