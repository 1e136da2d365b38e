package miui.systemui.controlcenter

import android.content.pm.PackageInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.android.systemui.controlcenter.SimpleControlCenterController
import com.android.systemui.plugins.ActivityStarter
import com.android.systemui.plugins.PluginDependency
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController
import com.android.systemui.plugins.miui.qs.MiuiQSHost
import com.android.systemui.plugins.miui.settings.SuperSaveModeController
import com.android.systemui.plugins.statusbar.StatusBarStateController
import com.android.systemui.qs.SimpleQSHost
import java.time.Duration
import javax.inject.Provider
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl
import miui.systemui.dagger.PluginComponentFactory
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.util.ReflectionHelpers

/**
 * The host's part for the control-center tests: it registers the host services, loads the
 * control-center plug-in as the host does and opens its window.
 */
class ControlCenterHost(vararg installedPackages: String) {
    val app = RuntimeEnvironment.getApplication()!!
    val controlCenterController = SimpleControlCenterController(app)
    val qsHost = SimpleQSHost(app)
    val plugin = ControlCenterPlugin()
    lateinit var window: ControlCenterWindowViewImpl
    private var downTime = 0L

    init {
        // Each package named in the constructor is reported as installed by the package manager.
        installedPackages.forEach { pkg ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
        }
        // Host services are registered at construction, so they are in place before open creates
        // the plug-in.
        PluginDependency.register(ActivityStarter::class.java, ActivityStarter(app))
        PluginDependency.register(SuperSaveModeController::class.java, object : SuperSaveModeController {})
        PluginDependency.register(ControlCenterController::class.java, controlCenterController)
        PluginDependency.register(MiuiQSHost::class.java, qsHost)
        PluginDependency.register(StatusBarStateController::class.java, object : StatusBarStateController {})
    }

    /** Creates the plug-in and opens the control center; the window is the one the host shows. */
    fun open(): ControlCenterHost {
        // Each test is a new host process: the process-wide component is built again for it.
        ReflectionHelpers.setStaticField(PluginComponentFactory::class.java, "sFactory", null)
        // The test app serves as both the host context and the plug-in context.
        plugin.onCreate(app, app)
        // Super power mode changes on the test controller reach the plug-in as the host's would.
        controlCenterController.addSuperPowerModeListener { plugin.onSuperPowerModeChanged(it) }
        plugin.showControlCenter()
        idle()
        // The control center's window is the last view added to the window manager.
        window = windowViews().last() as ControlCenterWindowViewImpl
        return this
    }

    fun windowViews(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views

    fun <T : View> view(id: Int): T = window.findViewById(id)

    /**
     * Private plug-in fields are read by reflection, so renaming them breaks these helpers.
     */
    fun windowController(): ControlCenterWindowViewController = ReflectionHelpers.getField(plugin, "windowViewController")

    fun statusExt(): ControlCenterStatusExt =
        ReflectionHelpers.getField<Provider<ControlCenterStatusExt>>(
            PluginComponentFactory.getInstance().pluginComponent, "controlCenterStatusExtProvider").get()

    /** Runs the main looper for two seconds and lets the plug-in's background thread finish its work. */
    fun idle() = repeat(2) {
        // Background loopers run first, so what they post to main runs in the same round; the
        // second round takes work posted back. Loopers whose threads have ended are skipped.
        ShadowLooper.getAllLoopers().filter { it != Looper.getMainLooper() && it.thread.isAlive }
            .forEach { shadowOf(it).idle() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** A touch at ([x], [y]) of the window, as the host's input delivers it; 10 ms pass after it. */
    fun touch(action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Later events of a gesture keep the down time of its ACTION_DOWN.
        if (action == MotionEvent.ACTION_DOWN) downTime = now
        val ev = MotionEvent.obtain(downTime, now, action, x, y, 0)
        window.dispatchTouchEvent(ev)
        ev.recycle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }

    fun destroy() = plugin.onDestroy()
}
