package miui.systemui.util

/**
 * Device traits the host decides for the plug-in.
 */
object DeviceUtils {
    /** Host boolean: treat this device as a middle-level one whatever it reports. */
    private const val FORCE_MIDDLE = "config_force_middle"

    @JvmStatic
    var isForceMiddle = false
        private set

    @JvmStatic
    fun updateForceMiddle(helper: SystemUIResourcesHelper) {
        // A missing host resource (null) counts as false.
        isForceMiddle = helper.getBoolean(FORCE_MIDDLE) == true
    }
}
