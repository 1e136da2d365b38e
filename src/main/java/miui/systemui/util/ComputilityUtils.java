/*
 * Reads the device's computing-power level and version once, when the class is initialised, and
 * exposes them with one boolean per level through static getters. The flags are computed from the
 * level at that same moment, so they stay fixed for the life of the process. INSTANCE and the
 * private constructor only supply a single object, since every member is static.
 */
package miui.systemui.util;

import miuix.device.DeviceUtils;

public final class ComputilityUtils {
    public static final ComputilityUtils INSTANCE = new ComputilityUtils();
    private static final int computilityLevel = DeviceUtils.getComputilityLevel();
    private static final int computilityVersion = DeviceUtils.getComputilityVersion();
    /**
     * Each flag matches one level from 1 to 6, so at most one is true. For example, level 4 sets
     * only isNormalLevel, and a level outside 1 to 6 leaves all six false.
     */
    private static final boolean isHighLevel = computilityLevel == 5;
    private static final boolean isLowLevel = computilityLevel == 1;
    private static final boolean isMidLowLevel = computilityLevel == 2;
    private static final boolean isNormalLevel = computilityLevel == 4;
    private static final boolean isSubMidLevel = computilityLevel == 3;
    private static final boolean isUltraLevel = computilityLevel == 6;

    private ComputilityUtils() {
    }

    public static final int getComputilityLevel() {
        return computilityLevel;
    }

    public static void getComputilityLevel$annotations() {
    }

    public static final int getComputilityVersion() {
        return computilityVersion;
    }

    public static void getComputilityVersion$annotations() {
    }

    public static final boolean isHighLevel() {
        return isHighLevel;
    }

    public static void isHighLevel$annotations() {
    }

    public static final boolean isLowLevel() {
        return isLowLevel;
    }

    public static void isLowLevel$annotations() {
    }

    public static final boolean isMidLowLevel() {
        return isMidLowLevel;
    }

    public static void isMidLowLevel$annotations() {
    }

    public static final boolean isNormalLevel() {
        return isNormalLevel;
    }

    public static void isNormalLevel$annotations() {
    }

    public static final boolean isSubMidLevel() {
        return isSubMidLevel;
    }

    public static void isSubMidLevel$annotations() {
    }

    public static final boolean isUltraLevel() {
        return isUltraLevel;
    }

    public static void isUltraLevel$annotations() {
    }
}
