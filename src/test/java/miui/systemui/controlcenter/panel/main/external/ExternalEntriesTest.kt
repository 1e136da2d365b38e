package miui.systemui.controlcenter.panel.main.external

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.service.controls.ControlsProviderService
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.android.systemui.MiPlayEntranceView
import com.android.systemui.controlcenter.SimpleControlCenterController
import com.android.systemui.plugins.ActivityStarter
import com.android.systemui.plugins.statusbar.StatusBarStateController
import java.time.Duration
import java.util.Optional
import miui.systemui.controlcenter.ControlCenterStatusExt
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.panel.SecondaryPanelRouter
import miui.systemui.controlcenter.panel.detail.DetailPanelController
import miui.systemui.controlcenter.panel.devicecontrol.DeviceControlPanelController
import miui.systemui.controlcenter.panel.main.MainPanelController
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import miui.systemui.controlcenter.panel.main.SubPanelDistributor
import miui.systemui.controlcenter.panel.main.security.SecurityFooterController
import miui.systemui.controlcenter.windowview.CollapseSpaceController
import miui.systemui.controlcenter.windowview.ControlCenterExpandController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl
import miui.systemui.controlcenter.windowview.GestureDispatcher
import miui.systemui.dagger.DependencyProvider
import miui.systemui.devicecontrols.DeviceControlsPresenter
import miui.systemui.util.HapticFeedback
import miui.systemui.util.MiLinkController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J10: the external entries, their panels and the security footer, on the host stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ExternalEntriesTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val context = activity.application
    private val handler = Handler(Looper.getMainLooper())
    private val executor = DependencyProvider().provideMainDelayableExecutor(handler)
    private val host = SimpleControlCenterController(context)
    private val starter = ActivityStarter(context)
    private val window = ControlCenterWindowViewImpl(activity)
    private val detailPanel = ConstraintLayout(activity).apply {
        LayoutInflater.from(activity).inflate(R.layout.detail_panel_container, this, true)
    }
    private val entryPanel = LayoutInflater.from(activity).inflate(R.layout.external_entries_panel, null) as ConstraintLayout
    private lateinit var windowController: ControlCenterWindowViewController
    private lateinit var entries: ExternalEntriesController
    private lateinit var router: SecondaryPanelRouter
    private val rows = SpreadRowsController(window) { windowController }
    private val expand = ControlCenterExpandController(window, { windowController }, { rows }, GestureDispatcher())
    private val mainPanel = MainPanelController(window, { SubPanelDistributor() }, rows) { windowController }
    private val detail = DetailPanelController(detailPanel) { router }
    private val presenter = DeviceControlsPresenter(context, starter)
    private val devicePanel by lazy { DeviceControlPanelController(window, Optional.of(presenter)) { router } }
    private val haptic = HapticFeedback(context, handler)
    private val miPlay = MiPlayEntryController(context, entryPanel, { detail }, { router }, { entries },
        { windowController }, handler)
    private val smartHub = MiSmartHubEntryController(context, { entries }, starter, executor, executor,
        { mainPanel }, MiLinkController(context), haptic, handler)
    private val deviceEntry = DeviceControlEntryController(context, { entries }, { windowController }, starter,
        handler, executor, haptic, { router }, Optional.of(presenter), object : StatusBarStateController {}, host)

    init {
        listOf(R.id.main_panel, R.id.qs_customize_panel, R.id.device_control_panel, R.id.collapse_space).forEach {
            window.addView(FrameLayout(activity).apply { id = it; visibility = View.GONE })
        }
        window.addView(entryPanel)
        window.addView(detailPanel)
        activity.setContentView(window)
        windowController = ControlCenterWindowViewController(window, host, rows,
            CollapseSpaceController(window, { router }, { windowController }), expand)
        router = SecondaryPanelRouter(window, { detail }, { devicePanel }, ControlCenterStatusExt())
        entries = ExternalEntriesController(entryPanel, miPlay, smartHub, deviceEntry, { mainPanel }, host,
            { expand }, { windowController })
        // One app offers device controls.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(ControlsProviderService.SERVICE_CONTROLS),
            ResolveInfo().apply {
                serviceInfo = ServiceInfo().apply { packageName = "com.example.home"; name = "HomeControls" }
                nonLocalizedLabel = "Home"
            })
        detail.init()
        entries.init()
        devicePanel.init()
        idle()
    }

    @After
    fun tearDown() = entries.destroy()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

    private fun shown() = (0 until entryPanel.childCount).map { entryPanel.getChildAt(it) }

    private val hubVisible get() = Settings.System.getInt(context.contentResolver, "mi_smart_hub_visible", -1)

    private fun setMiLinkInstalled() {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = MiLinkController.MILINK_PACKAGE })
        context.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + MiLinkController.MILINK_PACKAGE)))
        idle()
    }

    @Test
    fun entriesLayOutAsOneTwoOrThreeByWhatIsAvailable() {
        // Without MiLink only the device controls show, expanded over the whole panel.
        assertEquals(listOf<View>(deviceEntry.view), shown())
        assertFalse(deviceEntry.collapse)
        assertEquals(1, entries.rows())
        assertEquals(11, hubVisible)

        // MiLink brings MiPlay and the smart hub: two collapsed side by side, the third below.
        setMiLinkInstalled()
        assertEquals(listOf(miPlay.asView(), smartHub.view, deviceEntry.view), shown())
        assertTrue(miPlay.collapse && smartHub.collapse && !deviceEntry.collapse)
        assertEquals(2, entries.rows())
        assertEquals(1, hubVisible)

        // MiPlay hidden by its setting: two entries share one row.
        Settings.System.putInt(context.contentResolver, "mi_smart_play_visible", 0)
        idle()
        assertEquals(listOf<View>(smartHub.view, deviceEntry.view), shown())
        assertTrue(smartHub.collapse && deviceEntry.collapse)
        assertEquals(1, entries.rows())
    }

    @Test
    fun entriesOpenTheirDetailActivityAndPanel() {
        setMiLinkInstalled()
        // MiPlay opens its cast detail out of its card and comes back.
        (miPlay.asView() as MiPlayEntranceView).performClick()
        idle()
        assertEquals(View.VISIBLE, detailPanel.visibility)
        assertEquals("Play on", ((detailPanel.findViewById<FrameLayout>(R.id.detail_content).getChildAt(0)
            as LinearLayout).getChildAt(0) as TextView).text)
        miPlay.hideEntranceView()
        idle()
        assertEquals(View.GONE, detailPanel.visibility)

        // The smart hub starts the device world through the activity starter.
        smartHub.view.performClick()
        val started = shadowOf(context).nextStartedActivity
        assertEquals("com.milink.service.deviceworld", started.action)
        assertEquals("control_center", started.getStringExtra("ref"))

        // The device-control entry opens its panel listing the app.
        deviceEntry.view.performClick()
        assertFalse(router.isInMainPanel())
        val panel = window.findViewById<FrameLayout>(R.id.device_control_panel)
        assertEquals(View.VISIBLE, panel.visibility)
        val list = panel.findViewById<LinearLayout>(R.id.device_controls_list)
        assertEquals("Home", (list.getChildAt(0) as TextView).text)
        router.routeToMain()
        assertEquals(View.GONE, panel.visibility)
    }

    @Test
    fun securityFooterShowsWhenTheDeviceIsManaged() {
        val footer = SecurityFooterController(
            LayoutInflater.from(activity).inflate(R.layout.security_footer, null) as LinearLayout,
            { mainPanel }, rows, starter)
        footer.init()
        assertFalse(footer.available(true))

        shadowOf(context.getSystemService(DevicePolicyManager::class.java))
            .setDeviceOwner(ComponentName("com.example.mdm", "com.example.mdm.Admin"))
        footer.dispatchLifecycleEvent(Lifecycle.Event.ON_START)
        assertTrue(footer.available(true))
        assertEquals(1, mainPanel.updates)
        assertEquals("This device belongs to your organisation",
            footer.view.findViewById<TextView>(R.id.security_footer_text).text.toString())
        footer.view.performClick()
        assertEquals(Settings.ACTION_ENTERPRISE_PRIVACY_SETTINGS, shadowOf(context).nextStartedActivity.action)
        footer.destroy()
    }

    @Test
    fun aUserOtherThanTheOwnerGetsNoEntries() {
        assertTrue(entries.available(true))
        host.setCurrentUserId(10)
        assertFalse(entries.available(true))
    }
}
