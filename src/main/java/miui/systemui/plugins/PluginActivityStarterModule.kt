/*
 * Caches one ActivityStarter fetched through PluginDependency from the first connected Plugin that
 * yields one. providesActivityStarter works only after that, and onDestroy clears the cache so a
 * later connection can fill it again.
 */
package miui.systemui.plugins

import android.util.Log

import com.android.systemui.plugins.ActivityStarter
import com.android.systemui.plugins.Plugin
import com.android.systemui.plugins.PluginDependency

object PluginActivityStarterModule {

    private const val TAG = "PluginActivityStarterModule"

    private var activityStarter : ActivityStarter? = null

    fun onDestroy() {
        activityStarter = null
    }

    fun onPluginConnected(pluginBase: PluginBase) {
        // The first plugin that supplies a starter wins, and later connections are ignored.
        if (activityStarter != null) {
            return
        }
        val plugin : Plugin? = if (pluginBase is Plugin) pluginBase else null
        if (plugin == null) {
            return
        }
        try {
            val starter = PluginDependency.get(plugin, ActivityStarter::class.java)
            if (starter != null) {
                activityStarter = starter
            }
        } catch (throwable: Throwable) {
            // A failed lookup leaves the cache null, so the next connected plugin can try.
            Log.e(
                TAG,
                "plugin ${plugin.javaClass.simpleName} does not support ActivityStarter.",
                throwable
            )
        }
    }

    fun providesActivityStarter() : ActivityStarter {
        // Throws until some plugin has supplied a starter, and again after onDestroy.
        return activityStarter ?: throw IllegalStateException("ActivityStarter was not provided by any plugin instance.")
    }
}
