package miui.systemui.plugins

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * Package checks of the plug-in app, read from the plug-in context.
 */
class PluginManagerExt(private val context: Context) {
    /**
     * True when the plug-in runs from an installed update of the system app while the copy on the
     * system image is newer (a system update came after it): the stale update has to be
     * uninstalled before the plug-in may start.
     */
    val needUninstallUpdateApp: Boolean
        get() {
            val pm = context.packageManager
            val appInfo = pm.getApplicationInfo(context.packageName, 0)
            // Only an updated system app has two copies to compare; otherwise the installed copy
            // is the system one.
            if (appInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP == 0) {
                return false
            }
            val installed = pm.getPackageInfo(context.packageName, 0).longVersionCode
            val factory = pm.getPackageInfo(context.packageName, PackageManager.MATCH_FACTORY_ONLY).longVersionCode
            // An installed update at 100 with a system copy at 120 gives true; equal codes give
            // false.
            return factory > installed
        }
}
