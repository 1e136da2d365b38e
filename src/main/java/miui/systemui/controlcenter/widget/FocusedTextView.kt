package miui.systemui.controlcenter.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView

/**
 * Single-line text that scrolls as a marquee without taking the focus: it reports itself
 * focused, which is what the marquee waits for.
 */
open class FocusedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    /**
     * The view always reports itself focused, so the marquee runs without the view ever taking
     * input focus from others.
     */
    override fun isFocused(): Boolean = true

    /** Starts the marquee again from the beginning, e.g. when the window comes back. */
    fun startMarqueeLocal() {
        // Other ellipsize modes have no marquee to restart.
        if (ellipsize != TextUtils.TruncateAt.MARQUEE) return
        // The marquee restarts when the view goes from unselected to selected.
        isSelected = false
        isSelected = true
    }
}
