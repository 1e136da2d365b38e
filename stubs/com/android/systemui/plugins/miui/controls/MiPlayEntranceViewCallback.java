// Host stand-in: the host's MiPlay entrance callback (com.android.systemui.plugins.miui.controls.MiPlayEntranceViewCallback).
package com.android.systemui.plugins.miui.controls;

/** Told by the MiPlay entrance view when the user opens it. */
public interface MiPlayEntranceViewCallback {
    void showEntranceView();
}
