/*
 * Reports whether the package named by MILINK_PACKAGE is installed, and relays changes to
 * registered callbacks. The first addCallback records the current value and registers a receiver
 * for package added and removed broadcasts; the removeCallback that empties the set unregisters
 * it. Callbacks are called only when availability differs from the last recorded value.
 */
package miui.systemui.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager

/**
 * Tells whether MiLink, the device-connection service, is on the device, and tells its callbacks
 * when that changes (MiLink installed or removed).
 */
class MiLinkController(private val context: Context) {
    interface Callback {
        fun onChanged(miLinkAvailable: Boolean)
    }

    /**
     * A set ignores a second add of the same callback, and addCallback depends on that to avoid
     * registering the receiver twice.
     */
    private val callbacks = LinkedHashSet<Callback>()
    private var lastAvailable = false

    /**
     * Not cached: each read asks the package manager, and NameNotFoundException means the package
     * is absent.
     */
    val miLinkAvailable: Boolean
        get() = try {
            context.packageManager.getPackageInfo(MILINK_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    private val packageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The data is a package URI whose scheme-specific part is the package name, so
            // broadcasts for other packages are ignored.
            if (intent.data?.schemeSpecificPart != MILINK_PACKAGE) return
            val available = miLinkAvailable
            if (available == lastAvailable) return
            lastAvailable = available
            // Iterates over a copy, so a callback may add or remove callbacks while being
            // notified.
            callbacks.toList().forEach { it.onChanged(available) }
        }
    }

    /** The package broadcasts are received while there is a callback. */
    fun addCallback(callback: Callback) {
        // Registers only for the first callback: a duplicate, or a second callback (size 2),
        // returns here.
        if (!callbacks.add(callback) || callbacks.size > 1) return
        lastAvailable = miLinkAvailable
        context.registerReceiver(packageReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addDataScheme("package")
        })
    }

    fun removeCallback(callback: Callback) {
        // Removing an unknown callback changes nothing, so the receiver is unregistered only when
        // it was registered.
        if (callbacks.remove(callback) && callbacks.isEmpty()) {
            context.unregisterReceiver(packageReceiver)
        }
    }

    companion object {
        const val MILINK_PACKAGE = "com.milink.service"
    }
}
