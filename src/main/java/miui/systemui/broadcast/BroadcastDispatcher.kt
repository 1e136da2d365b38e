package miui.systemui.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Handler

/**
 * Broadcast receivers of the plug-in, registered through the plug-in context.
 */
class BroadcastDispatcher(private val context: Context) {
    /** [receiver] runs on [handler]'s thread. */
    fun registerReceiver(receiver: BroadcastReceiver, filter: IntentFilter, handler: Handler) {
        // The broadcasts come from the system, outside the plug-in's package.
        context.registerReceiver(receiver, filter, null, handler, Context.RECEIVER_EXPORTED)
    }

    /**
     * The receiver must have been registered through this context; otherwise unregisterReceiver
     * throws IllegalArgumentException.
     */
    fun unregisterReceiver(receiver: BroadcastReceiver) {
        context.unregisterReceiver(receiver)
    }
}
