// Host stand-in: the host's plug-in type for quick-settings tiles; the tiles name it only in @Requires.
package com.android.systemui.plugins.miui.qs;

public interface MiuiQSTilePlugin {
}
