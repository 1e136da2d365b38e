/*
 * Calls ControlCenterController methods through reflection, so the host class may lack them. Each
 * helper returns null, 0 or false when the method is missing, the call throws or the result has
 * another type.
 */
package miui.systemui.controlcenter.utils

import com.android.systemui.plugins.miui.controlcenter.ControlCenterController

import java.lang.reflect.Method

object ControlCenterControllerCompat {
    /**
     * Looked up once; if the method is absent, the value stays null and every call yields the
     * default.
     */
    private val currentUserIdMethod: Method? by lazy {
        runCatching { ControlCenterController::class.java.getMethod("getCurrentUserId") }.getOrNull()
    }

    private val grayBlurDimMethod: Method? by lazy {
        runCatching { ControlCenterController::class.java.getMethod("isGrayBlurDim") }.getOrNull()
    }

    fun ControlCenterController.getCurrentUserIdCompat(): Int {
        return runCatching {
            currentUserIdMethod?.invoke(this) as? Int
        }.getOrNull() ?: 0
    }

    fun ControlCenterController.getFakeStatusBarViewControllerCompat(): Any? {
        return runCatching {
            // Uncached getDeclaredMethod finds only methods declared on the runtime class itself,
            // not inherited ones, and repeats the lookup on each call.
            javaClass.getDeclaredMethod("getFakeStatusBarViewController").invoke(this)
        }.getOrNull()
    }

    fun ControlCenterController.isGrayBlurDimCompat(): Boolean {
        return runCatching {
            grayBlurDimMethod?.invoke(this) as? Boolean
        }.getOrNull() ?: false
    }
}
