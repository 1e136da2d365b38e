// Host stand-in: the host's fake status bar controller (com.android.systemui.plugins.miui.controlcenter.FakeStatusBarViewController); the built code only passes it around.
package com.android.systemui.plugins.miui.controlcenter;

public interface FakeStatusBarViewController {
}
