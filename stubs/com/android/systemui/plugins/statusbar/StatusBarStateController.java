// Host stand-in: the host's status bar state controller (com.android.systemui.plugins.statusbar.StatusBarStateController); the built code only passes it around.
package com.android.systemui.plugins.statusbar;

public interface StatusBarStateController {
}
