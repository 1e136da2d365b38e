/*
 * A SeekBar with one addition of its own: a setter for the description that accessibility services
 * read aloud.
 */
package miui.systemui.controlcenter.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

/** The left-to-right form of the slider bar. */
class HorizontalToggleSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle
) : SeekBar(context, attrs, defStyleAttr) {

    /**
     * Passing null clears the description.
     */
    fun setAccessibilityLabel(label: String?) {
        contentDescription = label
    }
}
