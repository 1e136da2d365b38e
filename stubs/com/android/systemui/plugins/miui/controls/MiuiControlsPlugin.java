// Stand-in for the host's smart-home controls plug-in interface (MiuiControlsPlugin): the host
// loads a class implementing it, places the views it hands out, and shows, hides or removes the
// edit view through it.
package com.android.systemui.plugins.miui.controls;

import android.view.View;

import com.android.systemui.plugins.Plugin;

public interface MiuiControlsPlugin extends Plugin {
    View getControlsView();

    View getControlsEditView(ControlsEditCallback callback);

    void showControlsEditView();

    void hideControlsEditView();

    void removeControlsEditView();

    void hideControlsView();
}
