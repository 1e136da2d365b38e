package miui.systemui.widget

import android.content.Context
import android.util.AttributeSet

/** The plug-in's base frame layout, usable from layouts and from code. */
open class FrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : android.widget.FrameLayout(context, attrs, defStyleAttr, defStyleRes)
