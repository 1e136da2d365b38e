package miui.systemui.util

import android.content.Context
import android.util.TypedValue

object ThemeUtils {
    /** The colour the context's theme gives [attr]; a colour resource is resolved as well. */
    fun getThemedAttrColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        // An attribute the theme lacks leaves the value empty, so 0 (transparent) is returned.
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }
}
