package miui.systemui.util

import android.content.res.Resources
import android.os.SystemProperties
import android.util.Log
import android.view.View
import android.view.ViewGroup

/** Device facts and small layout helpers shared by the plug-in. */
object CommonUtils {
    /** MIUI 13 or later, read from the system's UI version code (13 = MIUI 13). */
    @JvmField
    val IS_MIUI_13 = SystemProperties.getInt("ro.miui.ui.version.code", 0) >= 13

    /** Builds customised for the Japanese carrier KDDI. */
    @JvmField
    val IS_KDDI_VERSION = SystemProperties.get("ro.miui.customized.region") == "jp_kd"

    private const val LARGE_SCREEN_SW_DP = 600

    fun debugLog(tag: String, msg: String) {
        // Printed only when the tag is enabled at debug level, for example through its log.tag
        // system property.
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, msg)
    }

    /**
     * Large screens (smallest width 600dp and up) align the panels to the end of the screen
     * instead of centring them.
     */
    fun useAlignEndStyle(): Boolean =
        Resources.getSystem().configuration.smallestScreenWidthDp >= LARGE_SCREEN_SW_DP

    fun setLayoutHeight(view: View, height: Int) {
        // A view with no layout params yet is left alone. An unchanged size is skipped, because
        // setting the params requests a new layout.
        val lp = view.layoutParams ?: return
        if (lp.height == height) return
        lp.height = height
        view.layoutParams = lp
    }

    fun setLayoutSize(view: View, width: Int, height: Int) {
        val lp = view.layoutParams ?: return
        if (lp.width == width && lp.height == height) return
        lp.width = width
        lp.height = height
        view.layoutParams = lp
    }

    /**
     * Renamed on the JVM: as a member extension it would compile to the same setLayoutSize(View,
     * int, int) as the function above.
     */
    @JvmName("setLayoutSizeExt")
    fun View.setLayoutSize(width: Int, height: Int) = setLayoutSize(this, width, height)

    fun setMarginTop(view: View, margin: Int) = updateMargins(view) { it.topMargin = margin }

    fun setMarginEnd(view: View, margin: Int) = updateMargins(view) { it.marginEnd = margin }

    fun View.setMarginBottom(margin: Int) = updateMargins(this) { it.bottomMargin = margin }

    fun setMargins(view: View, left: Int, top: Int, right: Int, bottom: Int) =
        updateMargins(view) { it.setMargins(left, top, right, bottom) }

    private inline fun updateMargins(view: View, change: (ViewGroup.MarginLayoutParams) -> Unit) {
        // Views whose params carry no margins are left unchanged. Setting the params again makes
        // the view lay out anew.
        val lp = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        change(lp)
        view.layoutParams = lp
    }
}
