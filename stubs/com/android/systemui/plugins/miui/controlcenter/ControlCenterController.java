// TEMP shim, dropped at merge: stands in for the host's ControlCenterController until the host
// stand-ins land. Only the member the foundation reaches.
package com.android.systemui.plugins.miui.controlcenter;

public interface ControlCenterController {
    int getCurrentUserId();
}
