// Host stand-in: the host's interface of the control-center plug-in (com.android.systemui.plugins.miui.controlcenter.MiuiControlCenterPluginTest).
package com.android.systemui.plugins.miui.controlcenter;

import com.android.systemui.plugins.Plugin;

/** The control-center plug-in as the host sees it. */
public interface MiuiControlCenterPluginTest extends Plugin {
    /** Opens the control center window. */
    void showControlCenter();

    /** Closes the control center window. */
    void hideControlCenter();

    /** The host tells the plug-in that super power-saving mode was turned on or off. */
    void onSuperPowerModeChanged(boolean superPowerMode);
}
