package miui.systemui.util;

import android.app.ActivityManager;
import android.os.UserHandle;
import android.util.Log;

/**
 * Calls into hidden framework APIs by reflection.
 */
public class ReflectBuilderUtil {
    private static final String TAG = "ReflectBuilderUtil";

    // ActivityManager.getCurrentUser is hidden; the system user (0) is returned if the call fails.
    public static int getCurrentUserId() {
        try {
            // getCurrentUser is static, so it is invoked without a receiver; the cast unboxes the
            // Integer it returns.
            return (int) ActivityManager.class.getMethod("getCurrentUser").invoke(null);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "getCurrentUser failed", e);
            return UserHandle.USER_SYSTEM;
        }
    }
}
