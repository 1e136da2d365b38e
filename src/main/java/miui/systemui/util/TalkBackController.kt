/*
 * Caches whether the system AccessibilityManager reports accessibility as enabled. init() reads
 * the current state and registers this object as a listener, the callback then keeps the cached
 * flag current, and release() unregisters it.
 */
package miui.systemui.util

import android.content.Context
import android.util.Log
import android.view.accessibility.AccessibilityManager

class TalkBackController(context: Context) : AccessibilityManager.AccessibilityStateChangeListener {
    /**
     * If the service is unavailable, init() still marks the controller initialized, but the flag
     * stays false.
     */
    private val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    var isTalkBackEnabled = false
        private set
    private var initialized: Boolean = false

    fun init() {
        // Prevents registering the same listener twice.
        if (initialized) return
        accessibilityManager?.let { am ->
            isTalkBackEnabled = am.isEnabled
            am.addAccessibilityStateChangeListener(this)
        }
        initialized = true
    }

    fun release() {
        if (!initialized) return
        accessibilityManager?.removeAccessibilityStateChangeListener(this)
        // The flag keeps its last value after release.
        initialized = false
    }

    override fun onAccessibilityStateChanged(isEnabled: Boolean) {
        Log.i(TAG, "onAccessibilityStateChanged: $isEnabled")
        isTalkBackEnabled = isEnabled
    }

    companion object {
        private const val TAG = "TalkBackController"
    }
}
