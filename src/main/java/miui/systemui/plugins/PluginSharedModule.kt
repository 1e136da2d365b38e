/*
 * Caches an ActivityStarter and a SuperSaveModeController taken from connected plugins and hands
 * them to callers that have no plugin at hand. onPluginConnected fills each cached value only
 * once, so the first plugin that supplies it wins, and onDestroy empties both so the next
 * connection fetches them again.
 */
package miui.systemui.plugins

import android.util.Log

import com.android.systemui.plugins.ActivityStarter
import com.android.systemui.plugins.Plugin
import com.android.systemui.plugins.PluginDependency
import com.android.systemui.plugins.miui.settings.SuperSaveModeController

object PluginSharedModule {
    private const val TAG = "PluginActivityStarterModule"

    private var activityStarter: ActivityStarter? = null
    private var superSaveModeController: SuperSaveModeController? = null

    private inline fun <reified T : Any> prepareDependency(pluginBase: PluginBase, setter: (T) -> Unit) {
        // A value that is already cached is never replaced, so later plugins are not asked for it.
        if ((T::class == ActivityStarter::class && activityStarter != null)
            || (T::class == SuperSaveModeController::class && superSaveModeController != null)) {
            return
        }

        (pluginBase as? Plugin)?.let { plugin ->
            try {
                // A PluginBase that is not a Plugin is skipped; any Throwable from the lookup is
                // logged, and the value stays null for the next plugin to try.
                PluginDependency.get(plugin, T::class.java)?.let {
                    setter(it)
                }
            } catch (e: Throwable) {
                Log.e(TAG, "plugin ${plugin.javaClass.simpleName} does not support ${T::class.simpleName}. $e")
            }
        }
    }

    fun onDestroy() {
        activityStarter = null
        superSaveModeController = null
    }

    fun onPluginConnected(pluginBase: PluginBase) {
        prepareDependency<ActivityStarter>(pluginBase) {
            activityStarter = it
        }
        prepareDependency<SuperSaveModeController>(pluginBase) {
            superSaveModeController = it
        }
    }

    fun providesActivityStarter(): ActivityStarter {
        // This throws until some connected plugin has supplied the value, and it throws again
        // after onDestroy clears it.
        return activityStarter ?: throw IllegalStateException("ActivityStarter was not provided by any plugin instance.")
    }

    fun providesSuperSaveModeController(): SuperSaveModeController {
        return superSaveModeController ?: throw IllegalStateException("SuperSaveModeController was not provided by any plugin instance.")
    }
}
