/*
 * Counts live plugin instances so that shared setup runs when the first one is created and
 * teardown runs when the last one is destroyed. Both public entry points go through
 * ensureMainThread, so these methods change registeredPlugins only on the main looper. The object
 * is also a LifecycleOwner whose registry moves to CREATED and DESTROYED along with that shared
 * state.
 */
package miui.systemui.plugins

import T2.k_2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import miui.systemui.autodensity.AutoDensityControllerImpl
import miui.systemui.dagger.PluginComponentFactory
import miui.systemui.util.ContextUtils
import miui.systemui.util.DeviceUtils
import miui.systemui.widget.SmoothRoundDrawable

@SuppressLint("StaticFieldLeak")
object PluginInstanceManager: LifecycleOwner {
    private const val TAG = "PluginInstanceManager"

    internal val registeredPlugins = ArrayList<PluginBase>()
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val uiHandler = Handler(Looper.getMainLooper())
    /**
     * On the main thread the action runs at once; from any other thread it is posted and runs
     * later, so it may not have run when the caller returns.
     */
    private fun ensureMainThread(action: () -> Unit) {
        if (Looper.getMainLooper().thread == Thread.currentThread()) {
            action()
        } else {
            uiHandler.post(action)
        }
    }

    internal fun onCreate(sysUIContext: Context, pluginContext: Context) {
        val pluginManagerExt = PluginManagerExt(pluginContext)
        // Returning here skips all setup and the ON_CREATE event, yet onPluginCreated still adds
        // the plugin, so later plugins see a non-empty list and do not retry.
        if (pluginManagerExt.needUninstallUpdateApp) {
            Log.i(TAG, "onCreate: needUninstallUpdateApp")
            return
        }
        Log.d(TAG, "onCreated...")

        ContextUtils.fixClassLoader(pluginContext)
        PluginComponentFactory.create(sysUIContext, pluginContext)
        k_2.b().c(sysUIContext)
        W2.a_2.a_5.i(pluginContext)
        AutoDensityControllerImpl.onCreate(sysUIContext, pluginContext)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        DeviceUtils.updateForceMiddle(
            PluginComponentFactory.getInstance().pluginComponent
                .systemUIResourcesHelper)
        // This clears dependencies cached earlier; onPluginCreated calls onPluginConnected right
        // after, so the first plugin fills them again.
        PluginSharedModule.onDestroy()
    }

    internal fun onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        AutoDensityControllerImpl.onDestroy()
        k_2.b().a()
        SmoothRoundDrawable.clearCache()
        PluginSharedModule.onDestroy()
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    fun onPluginCreated(plugin: PluginBase, sysUIContext: Context, pluginContext: Context) {
        Log.d(TAG, "onPluginCreated ${plugin.javaClass.simpleName}")
        ensureMainThread {
            if (registeredPlugins.size == 0) {
                onCreate(sysUIContext, pluginContext)
            }
            AutoDensityControllerImpl.replacePluginContextResources(pluginContext)
            registeredPlugins.add(plugin)
            PluginSharedModule.onPluginConnected(plugin)
        }

    }

    fun onPluginDestroyed(plugin: PluginBase) {
        Log.d(TAG, "onPluginDestroyed ${plugin.javaClass.simpleName}")
        ensureMainThread {
            // Removing a plugin that is not in the list changes nothing, but if the list is
            // already empty, onDestroy still runs again.
            registeredPlugins.remove(plugin)
            if (registeredPlugins.size == 0) {
                onDestroy()
            }
        }

    }
}
