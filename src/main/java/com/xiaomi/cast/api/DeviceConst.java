/*
 * Declares only constants with no behaviour: int status codes and string action and key names,
 * where each string's value equals its own field name.
 */
package com.xiaomi.cast.api;

public class DeviceConst {
    public static final int SERVICE_STATUE_CONNECTED = 1;
    public static final int SERVICE_STATUE_DISCONNECTED = 0;

    /**
     * This value is negative, so it never collides with the 0 and 1 codes used by the service and
     * session pairs.
     */
    public static final int MEDIA_SESSION_DESTORY = -999;
    public static final String ACTION_DEVICE_SESSION_STATUE_CHANGE = "ACTION_DEVICE_SESSION_STATUE_CHANGE";
    public static final String KEY_DEVICE_SESSION_STATUE = "KEY_DEVICE_SESSION_STATUE";
    /**
     * As with the service pair, 0 marks the ending state and 1 the starting state.
     */
    public static final int DEVICE_SESSION_STATUE_END = 0;
    public static final int DEVICE_SESSION_STATUE_START = 1;

    public static final String ACTION_DEVICE_CHANGE = "ACTION_DEVICE_CHANGE";
    public static final String KEY_DEVICE_LIST = "KEY_DEVICE_LIST";

    public static final String ACTION_DEVICE_TAKE_OVER = "ACTION_DEVICE_TAKE_OVER";
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    public static final String ACTION_DEVICE_VOLUME_CHANGE = "ACTION_DEVICE_VOLUME_CHANGE";
    public static final String KEY_DEVICE_VOLUME = "KEY_DEVICE_VOLUME";


}
