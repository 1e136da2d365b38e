// Host stand-in: the host's plug-in interface.
package com.android.systemui.plugins; public interface Plugin { default void onCreate(android.content.Context sysuiContext, android.content.Context pluginContext) {} default void onDestroy() {} }
