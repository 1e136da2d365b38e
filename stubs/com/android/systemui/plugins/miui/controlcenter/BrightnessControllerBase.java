// Host stand-in: the host's brightness controller (com.android.systemui.plugins.miui.controlcenter.BrightnessControllerBase).
package com.android.systemui.plugins.miui.controlcenter;

/** Keeps a brightness slider and the screen brightness in step. */
public interface BrightnessControllerBase {
    /** Starts following outside brightness changes. */
    void registerCallbacks();

    void unregisterCallbacks();

    /** The slider to drive, or null to let go of the current one. */
    void setToggleSliderBase(ToggleSliderBase slider);
}
