package miui.systemui.util

import android.os.SystemProperties

object CommonUtils {
    /** True on MIUI 13 and later, read from the MIUI version code. */
    @JvmField
    val IS_MIUI_13 = SystemProperties.getInt("ro.miui.ui.version.code", 0) >= 13
}
