// Stand-in for the host's SuperSaveModeController (super power-saving mode), a service the host
// hands to plug-ins through PluginDependency. The plug-in only passes it on; it calls no member.
package com.android.systemui.plugins.miui.settings;

public interface SuperSaveModeController {
}
