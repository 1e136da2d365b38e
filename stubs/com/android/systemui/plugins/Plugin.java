// Stand-in for the host's plug-in interface (com.android.systemui.plugins.Plugin): the host
// creates a plug-in class, calls onCreate with its own and the plug-in's context, and onDestroy
// when it unloads it.
package com.android.systemui.plugins;

import android.content.Context;

public interface Plugin {
    default void onCreate(Context sysuiContext, Context pluginContext) {
    }

    default void onDestroy() {
    }
}
