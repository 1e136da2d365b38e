package miui.systemui.controlcenter.widget

import android.content.Context
import android.util.AttributeSet

/** A [FocusedTextView] that claims the focus only while it is shown, so hidden labels do not scroll. */
class VisibleFocusedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FocusedTextView(context, attrs, defStyleAttr) {

    /**
     * Focus is reported only while this view and all its ancestors are visible, so the marquee
     * does not run while the label is hidden.
     */
    override fun isFocused(): Boolean = isShown
}
