package miui.systemui.autodensity

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration

/**
 * The host may run at another density or font scale than the plug-in package's own resources
 * (for example after the user changes the display size). Every plug-in context gets the host's
 * display configuration, now and on each later host configuration change.
 */
object AutoDensityControllerImpl : AutoDensityController {
    private var sysUIContext: Context? = null
    /**
     * Every plug-in context seen so far, each kept once by identity.
     */
    private val pluginContexts = ArrayList<Context>()

    private val callbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            // Reapplies the host's density and font scale to every registered plug-in context on
            // any host configuration change.
            pluginContexts.forEach { update(it) }
        }

        @Deprecated("Deprecated in Java")
        override fun onLowMemory() {
        }
    }

    fun onCreate(sysUIContext: Context, pluginContext: Context) {
        this.sysUIContext = sysUIContext
        // The callbacks are registered on the host context, so only its changes start an update.
        sysUIContext.registerComponentCallbacks(callbacks)
        replacePluginContextResources(pluginContext)
    }

    fun onDestroy() {
        sysUIContext?.unregisterComponentCallbacks(callbacks)
        sysUIContext = null
        pluginContexts.clear()
    }

    fun replacePluginContextResources(pluginContext: Context) {
        // Compared by identity (===), not equals, so two distinct contexts that compare equal are
        // both kept.
        if (pluginContexts.none { it === pluginContext }) {
            pluginContexts.add(pluginContext)
        }
        update(pluginContext)
    }

    @Suppress("DEPRECATION")
    private fun update(pluginContext: Context) {
        // Before onCreate or after onDestroy there is no host, and nothing changes.
        val host = sysUIContext?.resources ?: return
        val resources = pluginContext.resources
        // A plug-in context that shares the host's Resources already has the host's configuration.
        if (resources === host) {
            return
        }
        // Works on a copy of the plug-in's configuration, so its locale, orientation and the rest
        // are kept. Only density and font scale come from the host; for example, a host at 440 dpi
        // and font scale 1.1 puts both on the copy.
        val config = Configuration(resources.configuration)
        config.densityDpi = host.configuration.densityDpi
        config.fontScale = host.configuration.fontScale
        resources.updateConfiguration(config, host.displayMetrics)
    }
}
