package miui.systemui.plugins

import android.content.Context
import com.android.systemui.plugins.Plugin

/**
 * Base of every plug-in class the host loads. The host calls onCreate and onDestroy on the main
 * thread; they join and leave the shared plug-in state, so the component exists as soon as
 * super.onCreate returns.
 */
abstract class PluginBase : Plugin {
    /**
     * Overrides must call super before they use the component. onDestroy overrides must call super
     * so the plug-in leaves the shared state.
     */
    override fun onCreate(sysuiContext: Context, pluginContext: Context) {
        PluginInstanceManager.onPluginCreated(this, sysuiContext, pluginContext)
    }

    override fun onDestroy() {
        PluginInstanceManager.onPluginDestroyed(this)
    }
}
