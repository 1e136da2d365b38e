package miui.systemui.broadcast

import android.content.Context

/**
 * Broadcast receivers of the plug-in, registered through the plug-in context.
 */
class BroadcastDispatcher(private val context: Context)
