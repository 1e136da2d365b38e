// Host stand-in: the host's control-center service (com.android.systemui.plugins.miui.controlcenter.ControlCenterController).
package com.android.systemui.plugins.miui.controlcenter;

/** What the host tells the control center about the device. */
public interface ControlCenterController {
    boolean isSuperPowerMode();

    BrightnessControllerBase provideBrightnessController();

    /** Probed by the plug-in through reflection (ControlCenterControllerCompat). */
    int getCurrentUserId();
}
