package miui.systemui.util

import android.content.Context
import android.content.pm.PackageManager

/** Tells whether MiLink, the device-connection service, is on the device. */
class MiLinkController(private val context: Context) {
    val miLinkAvailable: Boolean
        get() = try {
            context.packageManager.getPackageInfo(MILINK_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    companion object {
        const val MILINK_PACKAGE = "com.milink.service"
    }
}
