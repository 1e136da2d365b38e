package miui.systemui.util

import android.app.ActivityManager
import android.os.UserHandle

/** Framework calls that are not public API, made through reflection. */
object ReflectBuilderUtil {
    /** The user in the foreground; this process's user when the call is refused. */
    @JvmStatic
    fun getCurrentUserId(): Int = runCatching {
        ActivityManager::class.java.getMethod("getCurrentUser").invoke(null) as Int
    }.getOrElse { UserHandle.myUserId() }
}
