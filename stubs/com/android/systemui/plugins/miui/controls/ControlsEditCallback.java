// Stand-in for the host's ControlsEditCallback: the host hands it with the request for the edit
// view and hears through it when the user is done editing the controls.
package com.android.systemui.plugins.miui.controls;

public interface ControlsEditCallback {
    void onEditFinished();
}
