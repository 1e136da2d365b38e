package miui.systemui.util

import android.os.SystemClock
import android.view.View

/** Click listeners that drop the repeats of a double tap. */
object OnClickListenerEx {
    private const val MIN_CLICK_INTERVAL = 300L

    fun View.setOnClickListenerEx(listener: (View) -> Unit) {
        // One timestamp per listener; 0 means no click yet. Dropped clicks do not move it, so
        // clicks at 1000, 1200 and 1400 ms run the first and the last.
        var lastClick = 0L
        setOnClickListener {
            val now = SystemClock.uptimeMillis()
            // A second click within the interval repeats the first one and is dropped.
            if (lastClick != 0L && now - lastClick < MIN_CLICK_INTERVAL) return@setOnClickListener
            lastClick = now
            listener(it)
        }
    }
}
