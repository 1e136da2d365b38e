/*
 * Checks the external entry row, the panels and activities those entries open, and the security
 * footer. Each test uses a host built through open, which registers the device-controls feature
 * and one controls provider on the package manager before opening. The entry row is read straight
 * from the device-control entry's parent, so its order and measured sizes show how the layout
 * reacts to installing MiLink or to hiding MiPlay through a system setting. Started activities are
 * read from the shadow application's queue, and tearDown destroys whichever host the test opened.
 */
package miui.systemui.controlcenter.panel.main.external

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.provider.Settings
import android.service.controls.ControlsProviderService
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.android.systemui.MiPlayEntranceView
import miui.systemui.controlcenter.ControlCenterHost
import miui.systemui.controlcenter.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The external entries, their panels and the security footer, as the host opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h840dp-port-xhdpi")
class ExternalEntriesTest {
    private lateinit var host: ControlCenterHost

    @After
    fun tearDown() = host.destroy()

    /** A device that supports device controls, with one app offering them. */
    private fun open(vararg packages: String, beforeOpen: ControlCenterHost.() -> Unit = {}): ControlCenterHost {
        // Setup runs in this order: the host is built, the package manager learns of the controls
        // feature and provider, and beforeOpen runs with the host as receiver to add more system
        // state. Only then is the host opened, so everything is in place when the control center
        // first reads it.
        host = ControlCenterHost(*packages)
        shadowOf(host.app.packageManager).setSystemFeature(PackageManager.FEATURE_CONTROLS, true)
        shadowOf(host.app.packageManager).addResolveInfoForIntent(Intent(ControlsProviderService.SERVICE_CONTROLS),
            ResolveInfo().apply {
                // The provider's label, Home, is the text the device-control panel is expected to
                // list.
                serviceInfo = ServiceInfo().apply { packageName = "com.example.home"; name = "HomeControls" }
                nonLocalizedLabel = "Home"
            })
        host.beforeOpen()
        return host.open()
    }

    /**
     * Built anew on each call from the current children in layout order, so it must be called
     * again after an install or a setting change.
     */
    private fun entries(): List<View> =
        (host.view<View>(R.id.device_control_entry).parent as ViewGroup).let { p -> List(p.childCount) { p.getChildAt(it) } }

    /**
     * Read back from the system settings on each access; -1 means the setting was never written.
     */
    private val hubVisible get() = Settings.System.getInt(host.app.contentResolver, "mi_smart_hub_visible", -1)

    @Test
    fun entriesLayOutAsOneTwoOrThreeByWhatIsAvailable() {
        open()
        // Without MiLink only the device controls show, over the whole panel width.
        val device = host.view<View>(R.id.device_control_entry)
        assertEquals(listOf(device), entries())
        // The entries' parent width serves as the full panel width for every later size check.
        val panelWidth = (device.parent as View).width
        assertEquals(panelWidth, device.width)
        assertEquals(11, hubVisible)

        // MiLink installed brings MiPlay and the smart hub: two side by side, the third below.
        shadowOf(host.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.milink.service" })
        // The package is installed on the shadow package manager and the install is then announced
        // by broadcast. Idle lets the broadcast be handled and the row laid out again.
        host.app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.milink.service")))
        host.idle()
        // Destructuring takes the first two children; the next line checks that the second one is
        // the smart hub entry.
        val (miPlay, hub) = entries()
        assertTrue(miPlay is MiPlayEntranceView)
        assertEquals(listOf(miPlay, host.view(R.id.mi_smart_hub_entry), device), entries())
        // Side by side means each of the two is narrower than half the panel, both are equally
        // wide, and the hub starts to the right of MiPlay's edge, while the device controls fill a
        // row below.
        assertTrue(miPlay.width < panelWidth / 2 && hub.width == miPlay.width && hub.left > miPlay.right)
        assertEquals(panelWidth, device.width)
        assertTrue(device.top > miPlay.bottom)
        assertEquals(1, hubVisible)

        // MiPlay hidden by its setting: the other two share one row.
        Settings.System.putInt(host.app.contentResolver, "mi_smart_play_visible", 0)
        // Idle lets the control center see the changed setting before the row is read again.
        host.idle()
        assertEquals(listOf(hub, device), entries())
        // With only two entries left, the device controls shrink to under half the width and sit
        // on the hub's row.
        assertTrue(device.width < panelWidth / 2 && device.top == hub.top)
    }

    @Test
    fun entriesOpenTheirDetailActivityAndPanel() {
        // MiLink is passed in here, so MiPlay is present from the start and is the first entry.
        open("com.milink.service")
        val detailPanel = host.view<View>(R.id.detail_panel)
        // MiPlay opens its cast detail, without header, out of its card; a tap beside it goes back.
        entries()[0].performClick()
        host.idle()
        assertEquals(View.VISIBLE, detailPanel.visibility)
        assertEquals(View.GONE, host.view<View>(R.id.detail_title).visibility)
        val cast = host.view<ViewGroup>(R.id.detail_content).getChildAt(0) as LinearLayout
        assertEquals("Play on", (cast.getChildAt(0) as TextView).text)
        detailPanel.performClick()
        host.idle()
        assertEquals(View.GONE, detailPanel.visibility)

        // The smart hub starts the device world through the activity starter.
        host.view<View>(R.id.mi_smart_hub_entry).performClick()
        // nextStartedActivity takes the next recorded start off the shadow application's queue, so
        // each check reads one start.
        val started = shadowOf(host.app).nextStartedActivity
        assertEquals("com.milink.service.deviceworld", started.action)
        assertEquals("control_center", started.getStringExtra("ref"))

        // The device-control entry opens its panel listing the app; a tap beside it goes back.
        host.view<View>(R.id.device_control_entry).performClick()
        val panel = host.view<View>(R.id.device_control_panel)
        assertEquals(View.VISIBLE, panel.visibility)
        // While the device-control panel shows, the main panel goes INVISIBLE rather than GONE,
        // and it returns to VISIBLE on closing.
        assertEquals(View.INVISIBLE, host.view<View>(R.id.main_panel).visibility)
        assertEquals("Home", (host.view<LinearLayout>(R.id.device_controls_list).getChildAt(0) as TextView).text)
        // No idle is needed: the panel is GONE right after the click.
        panel.performClick()
        assertEquals(View.GONE, panel.visibility)
        assertEquals(View.VISIBLE, host.view<View>(R.id.main_panel).visibility)
    }

    @Test
    fun securityFooterShowsWhenTheDeviceIsManagedAndOpensItsSettings() {
        open {
            // Set in beforeOpen so the host sees a device owner when it first builds the footer.
            shadowOf(app.getSystemService(DevicePolicyManager::class.java))
                .setDeviceOwner(ComponentName("com.example.mdm", "com.example.mdm.Admin"))
        }
        val text = host.view<TextView>(R.id.security_footer_text)
        assertEquals("This device belongs to your organisation", text.text.toString())
        (text.parent as View).performClick()
        assertEquals(Settings.ACTION_ENTERPRISE_PRIVACY_SETTINGS, shadowOf(host.app).nextStartedActivity.action)
    }

    @Test
    fun aUserOtherThanTheOwnerGetsNoEntries() {
        // The user id is changed before opening, so the entries are never added to the window;
        // findViewById returns null rather than a hidden view.
        open("com.milink.service") { controlCenterController.setCurrentUserId(10) }
        assertNull(host.window.findViewById(R.id.device_control_entry))
        assertNull(host.window.findViewById(R.id.mi_smart_hub_entry))
    }
}
