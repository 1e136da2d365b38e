package miui.systemui.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View

/**
 * Host (SystemUI) resources looked up by name: the plug-in has no R for them.
 */
class SystemUIResourcesHelper(private val sysUIContext: Context) {
    /** The host layout inflated with the host context, null when the host has none by that name. */
    fun <T : View> inflateLayout(name: String): T? {
        val id = identifier(name, "layout")
        // getIdentifier gives 0 when the host has no resource of that name and type.
        if (id == 0) {
            return null
        }
        // The cast is unchecked, so a view of another type fails where the caller uses it. With no
        // parent, the root's layout attributes are dropped.
        @Suppress("UNCHECKED_CAST")
        return LayoutInflater.from(sysUIContext).inflate(id, null) as T
    }

    /** The host boolean, null when the host has none by that name. */
    fun getBoolean(name: String): Boolean? {
        val id = identifier(name, "bool")
        return if (id == 0) null else sysUIContext.resources.getBoolean(id)
    }

    private fun identifier(name: String, type: String): Int =
        sysUIContext.resources.getIdentifier(name, type, sysUIContext.packageName)
}
