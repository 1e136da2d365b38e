/*
 * Checks, under Robolectric, that plug-ins built on PluginBase share one DaggerPluginComponent
 * held by PluginComponentFactory. The first onCreate builds it and the second reuses it. Its
 * lifecycle stays CREATED until the last onDestroy moves it to DESTROYED. Host services registered
 * with PluginDependency are handed out while the component lives, and asking for them after
 * teardown throws IllegalStateException.
 */
package miui.systemui.dagger

import androidx.lifecycle.Lifecycle
import com.android.systemui.plugins.ActivityStarter
import com.android.systemui.plugins.PluginDependency
import com.android.systemui.plugins.miui.settings.SuperSaveModeController
import miui.systemui.plugins.PluginBase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The host creates and destroys plug-ins; the shared component and host services follow. */
@RunWith(RobolectricTestRunner::class)
class PluginStartTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * An empty subclass, so each instance runs only PluginBase's own onCreate and onDestroy.
     */
    private class HostLoadedPlugin : PluginBase()

    /**
     * Reads whatever component the factory holds now; the cast exposes the generated provider
     * fields that the assertions read.
     */
    private fun component() = PluginComponentFactory.getInstance().pluginComponent as DaggerPluginComponent

    @After
    fun withdrawHostServices() {
        PluginDependency.register(ActivityStarter::class.java, null)
        PluginDependency.register(SuperSaveModeController::class.java, null)
    }

    @Test
    fun firstPluginStartsTheSharedComponentAndTheLastOneTearsItDown() {
        val starter = ActivityStarter(context)
        val superSave = object : SuperSaveModeController {}
        PluginDependency.register(ActivityStarter::class.java, starter)
        PluginDependency.register(SuperSaveModeController::class.java, superSave)
        val first = HostLoadedPlugin()
        val second = HostLoadedPlugin()

        first.onCreate(context, context)
        // Captured after the first onCreate; the assertSame below shows the second onCreate kept
        // this same component.
        val component = component()
        second.onCreate(context, context)
        assertSame(component, component())
        assertEquals(Lifecycle.State.CREATED, component.pluginLifecycleProvider.get().currentState)
        assertSame(starter, component.activityStarterProvider.get())
        assertSame(superSave, component.superSaveModeControllerProvider.get())

        // One plug-in is still alive, so the shared lifecycle must stay CREATED.
        first.onDestroy()
        assertEquals(Lifecycle.State.CREATED, component.pluginLifecycleProvider.get().currentState)
        second.onDestroy()
        assertEquals(Lifecycle.State.DESTROYED, component.pluginLifecycleProvider.get().currentState)
        // Once the last plug-in is gone, the providers refuse the host services instead of
        // returning the instances registered above.
        assertThrows(IllegalStateException::class.java) { component.activityStarterProvider.get() }
        assertThrows(IllegalStateException::class.java) { component.superSaveModeControllerProvider.get() }
    }
}
