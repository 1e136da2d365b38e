package miui.systemui.controlcenter.panel.detail

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.systemui.qs.SimpleQSFactory
import com.android.systemui.qs.SimpleQSTile
import java.time.Duration
import java.util.Optional
import miui.systemui.controlcenter.ControlCenterStatusExt
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.panel.SecondaryPanelRouter
import miui.systemui.controlcenter.panel.devicecontrol.DeviceControlPanelController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J9: a tile's detail opens out of the tile, its toggle reaches the tile, closing goes back. */
@RunWith(RobolectricTestRunner::class)
class DetailPanelControllerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val window = ControlCenterWindowViewImpl(activity)
    private val detailPanel = ConstraintLayout(activity).apply {
        visibility = View.GONE
        LayoutInflater.from(activity).inflate(R.layout.detail_panel_container, this, true)
    }
    /** Stands for the tile's view: a rounded card the detail grows out of. */
    private val tileView = View(activity).apply {
        background = GradientDrawable().apply { cornerRadius = 24f }
    }
    private val tile = SimpleQSFactory().createTile("wifi", true) as SimpleQSTile
    private lateinit var router: SecondaryPanelRouter
    private val controller = DetailPanelController(detailPanel) { router }
    private val container = detailPanel.findViewById<DetailPanelContainer>(R.id.detail_container)

    init {
        listOf(R.id.main_panel, R.id.qs_customize_panel, R.id.device_control_panel).forEach {
            window.addView(FrameLayout(activity).apply { id = it })
        }
        window.addView(tileView, FrameLayout.LayoutParams(200, 150).apply { leftMargin = 40; topMargin = 300 })
        window.addView(detailPanel)
        activity.setContentView(window)
        router = SecondaryPanelRouter(window, { controller },
            { DeviceControlPanelController(window, Optional.empty()) { router } }, ControlCenterStatusExt())
        controller.init()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    @Test
    fun detailOpensFromTheTileWithItsAdapterAndClosesBackToMain() {
        router.routeToDetail(DetailPanelController.DetailAdapterWrapper(tile.detailAdapter, tileView, true))
        assertEquals(View.VISIBLE, detailPanel.visibility)
        // The first frames grow the tile towards the card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(tileView.width > 200)
        idle()
        assertEquals(200, tileView.width)
        assertEquals(1f, container.alpha)
        assertEquals("Wi-Fi", container.findViewById<TextView>(R.id.detail_title).text)
        val toggle = container.findViewById<Switch>(R.id.detail_toggle)
        assertEquals(View.VISIBLE, toggle.visibility)
        assertFalse(toggle.isChecked)
        val body = container.findViewById<FrameLayout>(R.id.detail_content).getChildAt(0) as TextView
        assertEquals("Wi-Fi is off", body.text)

        toggle.performClick()
        assertTrue(tile.value)
        assertEquals("Wi-Fi is on", body.text)

        router.routeToMain()
        assertTrue(router.isInMainPanel())
        idle()
        assertEquals(View.GONE, detailPanel.visibility)
        assertEquals(0f, container.alpha)
        assertEquals(0, container.findViewById<FrameLayout>(R.id.detail_content).childCount)
        assertEquals(200, tileView.width)
    }

    @Test
    fun closingBeforeTheAnimationStartsDropsTheDetailAtOnce() {
        router.routeToDetail(DetailPanelController.DetailAdapterWrapper(tile.detailAdapter, tileView, false))
        router.routeToMain()
        assertEquals(View.GONE, detailPanel.visibility)
        assertEquals(0, container.findViewById<FrameLayout>(R.id.detail_content).childCount)
        idle()
        assertEquals(View.GONE, detailPanel.visibility)
    }
}
