package miui.systemui.controlcenter

import android.content.pm.PackageInfo
import android.os.Looper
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

    init {
        installedPackages.forEach { pkg ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })
        }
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
        plugin.onCreate(app, app)
        plugin.showControlCenter()
        idle()
        window = windowViews().last() as ControlCenterWindowViewImpl
        return this
    }

    fun windowViews(): List<View> =
        Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views

    fun <T : View> view(id: Int): T = window.findViewById(id)

    /** Runs the main thread, then the plug-in's background thread and what it hands back. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        ShadowLooper.getAllLoopers().filter { it.thread.name == "SysUIPluginBg" && it.thread.isAlive }
            .forEach { shadowOf(it).idle() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    fun destroy() = plugin.onDestroy()
}
