// Stand-in for the host's PluginDependency: the host registers the services it hands to
// plug-ins, and a plug-in asks for one by its class.
package com.android.systemui.plugins;

import java.util.HashMap;
import java.util.Map;

public class PluginDependency {
    private static final Map<Class<?>, Object> sServices = new HashMap<>();

    /** The host offers a service under its class; null withdraws it. */
    public static synchronized <T> void register(Class<T> cls, T service) {
        if (service == null) {
            sServices.remove(cls);
        } else {
            sServices.put(cls, service);
        }
    }

    /** The service the host registered under the class, null when it offers none. */
    public static synchronized <T> T get(Plugin plugin, Class<T> cls) {
        // Ignores plugin; the host rejects undeclared classes.
        return cls.cast(sServices.get(cls));
    }
}
