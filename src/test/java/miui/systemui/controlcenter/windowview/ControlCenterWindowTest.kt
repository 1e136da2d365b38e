package miui.systemui.controlcenter.windowview

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController
import java.lang.reflect.Proxy
import java.time.Duration
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.panel.SecondaryPanelRouter
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ControlCenterWindowTest {
    private val context = RuntimeEnvironment.getApplication()
    private val view = ControlCenterWindowViewImpl(context)
    private val collapseSpace = View(context).apply { id = R.id.collapse_space }
    /** Stands for the main panel at the top of the window; it takes its own taps. */
    private val panel = View(context).apply { isClickable = true }
    private lateinit var controller: ControlCenterWindowViewController
    private val rows = SpreadRowsController(view) { controller }
    private val expand = ControlCenterExpandController(view, { controller }, { rows }, GestureDispatcher())
    private val row = Row()
    private val hidden = ArrayList<Boolean>()
    private var downTime = 0L

    init {
        view.addView(collapseSpace, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        view.addView(panel, FrameLayout.LayoutParams(MATCH_PARENT, 800))
        // The host's controller: every call gives the default of its type.
        val host = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ControlCenterController::class.java)) { _, m, _ ->
            if (m.returnType == Int::class.javaPrimitiveType) 0 else if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as ControlCenterController
        // The router shows the main panel.
        val collapse = CollapseSpaceController(view, { SecondaryPanelRouter() }, { controller })
        controller = ControlCenterWindowViewController(view, host, rows, collapse, expand)
        controller.panelHiddenListener = { hidden.add(it) }
        controller.init()
        rows.addListener(0, row)
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 2400)
    }

    @After
    fun tearDown() = controller.destroy()

    class Row : SpreadRowsController.Listener {
        var expand = 0f
        var alpha = -1f
        var scale = -1f
        override fun onExpandChange(expand: Float) { this.expand = expand }
        override fun onAlphaChange(alpha: Float, animate: Boolean) { this.alpha = alpha }
        override fun onScaleChange(alpha: Float, scale: Float) { this.scale = alpha }
    }

    private fun touch(target: View, action: Int, y: Float, x: Float = 500f) {
        val now = SystemClock.uptimeMillis()
        if (action == MotionEvent.ACTION_DOWN) downTime = now
        val ev = MotionEvent.obtain(downTime, now, action, x, y, 0)
        target.dispatchTouchEvent(ev)
        ev.recycle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    private val state get() = view.lifecycle.currentState

    @Test
    fun tapOnCollapseSpaceHidesThePanelAndStopsTheWindow() {
        controller.showPanel(animation = false)
        assertEquals(Lifecycle.State.RESUMED, state)
        assertEquals(1f, row.alpha)

        touch(view, MotionEvent.ACTION_DOWN, 1500f)
        touch(view, MotionEvent.ACTION_UP, 1500f)
        assertTrue(controller.isCollapsed)
        // The rows fade out while the window is paused; then it stops and the owner is told.
        assertEquals(Lifecycle.State.STARTED, state)
        idle()
        assertEquals(0f, row.alpha)
        assertEquals(Lifecycle.State.CREATED, state)
        assertEquals(listOf(true), hidden)
    }

    @Test
    fun tapInTheMainPanelOrSwipeFromItKeepsThePanelOpen() {
        controller.showPanel(animation = false)
        touch(view, MotionEvent.ACTION_DOWN, 400f)
        touch(view, MotionEvent.ACTION_UP, 400f)
        assertFalse(controller.isCollapsed)

        // A fast swipe up on the collapse space itself is left alone while the main panel shows.
        touch(collapseSpace, MotionEvent.ACTION_DOWN, 1500f)
        touch(collapseSpace, MotionEvent.ACTION_MOVE, 1300f)
        touch(collapseSpace, MotionEvent.ACTION_UP, 900f)
        assertFalse(controller.isCollapsed)
        assertTrue(hidden.isEmpty())
    }

    @Test
    fun pullDownStretchesTheRowsAndPushUpPastTheThresholdHides() {
        controller.showPanel(animation = false)
        touch(view, MotionEvent.ACTION_DOWN, 1000f)
        touch(view, MotionEvent.ACTION_MOVE, 1200f)
        touch(view, MotionEvent.ACTION_MOVE, 1300f)
        assertTrue(row.expand > 0f)
        touch(view, MotionEvent.ACTION_UP, 1300f)
        idle()
        assertEquals(0f, row.expand)

        // Up by less than expandThresh (60dp) springs back; by more, it hides.
        touch(view, MotionEvent.ACTION_DOWN, 1500f)
        touch(view, MotionEvent.ACTION_MOVE, 1480f)
        touch(view, MotionEvent.ACTION_UP, 1460f)
        assertFalse(controller.isCollapsed)
        touch(view, MotionEvent.ACTION_DOWN, 1500f)
        touch(view, MotionEvent.ACTION_MOVE, 1400f)
        touch(view, MotionEvent.ACTION_UP, 1200f)
        assertTrue(controller.isCollapsed)
    }

    @Test
    fun brightnessMirrorResumesTheOpeningWindowAndHidesTheRows() {
        controller.showPanel(animation = true)
        assertEquals(Lifecycle.State.STARTED, state)
        rows.enterBrightnessMirror()
        assertEquals(Lifecycle.State.RESUMED, state)
        idle()
        // Hidden for the mirror: alpha falls, the scale stays at full size.
        assertEquals(0f, row.alpha)
        assertEquals(1f, row.scale)
        rows.exitBrightnessMirror()
        idle()
        assertEquals(1f, row.alpha)
    }

    @Test
    fun configurationChangeReachesTheControllers() {
        assertEquals(60f, expand.expandThresh)
        RuntimeEnvironment.setQualifiers("+hdpi")
        view.dispatchConfigurationChanged(context.resources.configuration)
        assertEquals(90f, expand.expandThresh)
    }
}
