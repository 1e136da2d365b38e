/*
 * Robolectric tests that drive the control-center plug-in through ControlCenterHost on a 400×840dp
 * portrait xhdpi screen. Each test clicks views or changes settings, then runs the loopers with
 * idle(). It then checks whether the window is attached, which views are visible, which activity
 * was started, and the status extension's appearance flag. tearDown destroys the plug-in after
 * each test.
 */
package miui.systemui.controlcenter

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import miui.systemui.controlcenter.qs.QSPager
import miui.systemui.controlcenter.windowview.MainPanelHeaderController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/** The control center opens from the host, its header works, and changes reach it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h840dp-port-xhdpi")
class ControlCenterTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own opened host. open
     * also resets the process-wide component factory.
     */
    private val host = ControlCenterHost().open()

    @After
    fun tearDown() = host.destroy()

    /**
     * The children of the group with that id, in layout order, so a test can check what each
     * column holds.
     */
    private fun column(id: Int): List<View> = host.view<ViewGroup>(id).let { c -> List(c.childCount) { c.getChildAt(it) } }

    @Test
    fun opensWithItsSubPanelsAndCollapseSpaceTapCloses() {
        assertTrue(host.window.isAttachedToWindow)
        // The appearance flag is true while the control center is open and turns false once it
        // closes.
        assertTrue(host.statusExt().appearance.value)
        // In portrait, the right column holds the pager first, then a group led by the page
        // indicator, and the left column is gone.
        val right = column(R.id.main_panel_right)
        assertTrue(right[0] is QSPager)
        assertEquals(R.id.qs_indicator, (right[1] as ViewGroup).getChildAt(0).id)
        assertEquals(View.GONE, host.view<View>(R.id.main_panel_left).visibility)
        assertEquals(1f, host.view<View>(R.id.header_clock).alpha)

        // A tap on a tile inside the main panel does not close the control center.
        val pager = right[0] as QSPager
        pager.findViewById<View>(R.id.big_tile_a).performClick()
        // idle() runs any posted close, so the window would already be detached if the tile click
        // had closed it.
        host.idle()
        assertTrue(host.window.isAttachedToWindow)

        // A click on the collapse space closes the control center: the window is detached, the
        // window manager holds no views, and appearance is false.
        host.view<View>(R.id.collapse_space).performClick()
        host.idle()
        assertFalse(host.window.isAttachedToWindow)
        assertTrue(host.windowViews().isEmpty())
        assertFalse(host.statusExt().appearance.value)
    }

    @Test
    fun tapOnTheEmptyPagerAreaCloses() {
        // The pager itself, clicked outside any tile, closes the control center, unlike the tile
        // click in the test above.
        column(R.id.main_panel_right)[0].performClick()
        host.idle()
        assertFalse(host.window.isAttachedToWindow)
    }

    @Test
    fun headerButtonsOpenSettingsAndEditorAndHideInSuperPowerMode() {
        host.view<View>(R.id.settings_shortcut).performClick()
        host.idle()
        // nextStartedActivity takes the most recent activity started through the application.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(host.app).nextStartedActivity.action)

        host.view<View>(R.id.tiles_edit).performClick()
        host.idle()
        assertEquals(View.VISIBLE, host.view<View>(R.id.qs_customize_panel).visibility)
        // Opening the editor shows the customize panel and makes the main panel INVISIBLE rather
        // than GONE.
        assertEquals(View.INVISIBLE, host.view<View>(R.id.main_panel).visibility)

        // No idle() follows, so the header must hide its buttons during this call. The clock stays
        // visible.
        host.controlCenterController.setSuperPowerMode(true)
        assertEquals(View.GONE, host.view<View>(R.id.settings_shortcut).visibility)
        assertEquals(View.GONE, host.view<View>(R.id.tiles_edit).visibility)
        assertEquals(View.VISIBLE, host.view<View>(R.id.header_clock).visibility)
    }

    @Test
    fun headerCreatedAgainAfterItsDestroyKeepsItsButtons() {
        // The header controller is read by reflection from the window controller.
        val header = ReflectionHelpers.getField<MainPanelHeaderController>(host.windowController(), "mainPanelHeaderController")
        // Destroying and initialising the same controller again must keep the settings button
        // working and leave exactly one clock in the header.
        header.destroy()
        header.init()
        host.view<View>(R.id.settings_shortcut).performClick()
        host.idle()
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(host.app).nextStartedActivity.action)
        assertEquals(1, (0 until header.view.childCount).count { header.view.getChildAt(it).id == R.id.header_clock })
    }

    @Test
    fun landscapeSeparatesThePanels() {
        // "+land" adds landscape to the current qualifiers. The new configuration is then
        // dispatched to the window by hand.
        RuntimeEnvironment.setQualifiers("+land")
        host.window.dispatchConfigurationChanged(host.app.resources.configuration)
        host.idle()
        // In landscape the left column is shown and has content, while the right column still
        // starts with the pager.
        assertEquals(View.VISIBLE, host.view<View>(R.id.main_panel_left).visibility)
        assertTrue(column(R.id.main_panel_left).isNotEmpty())
        assertTrue(column(R.id.main_panel_right)[0] is QSPager)
    }
}
