/*
 * Stateless Dagger factory for ActivityStarter. create hands back one shared instance from a
 * nested holder, and get delegates to the PluginSharedModule singleton each time it is called.
 */
package miui.systemui.plugins;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.android.systemui.plugins.ActivityStarter;

public final class PluginSharedModule_ProvidesActivityStarterFactory implements Factory<ActivityStarter> {

    public static final class InstanceHolder {
        /**
         * The JVM creates this once, when InstanceHolder is first initialized by getInstance.
         */
        private static final PluginSharedModule_ProvidesActivityStarterFactory INSTANCE = new PluginSharedModule_ProvidesActivityStarterFactory();

        private InstanceHolder() {
        }

        public static PluginSharedModule_ProvidesActivityStarterFactory getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public ActivityStarter get() {
        return providesActivityStarter();
    }

    public static PluginSharedModule_ProvidesActivityStarterFactory create() {
        return InstanceHolder.getInstance();
    }

    public static ActivityStarter providesActivityStarter() {
        // Throws NullPointerException if the module returns null, so callers never get a null
        // starter.
        return Preconditions.checkNotNull(PluginSharedModule.INSTANCE.providesActivityStarter());
    }
}
