/*
 * Supplies ActivityStarter values to a Dagger graph. get() calls a static method that asks the
 * PluginActivityStarterModule singleton for a starter and null-checks it. Because nothing is
 * stored, create() always hands back the one shared factory from the nested holder.
 */
package miui.systemui.plugins;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.android.systemui.plugins.ActivityStarter;

public final class PluginActivityStarterModule_ProvidesActivityStarterFactory implements Factory<ActivityStarter> {

    /**
     * The holder defers building INSTANCE until getInstance() first runs. JVM class initialization
     * guarantees that construction happens exactly once.
     */
    public static final class InstanceHolder {
        private static final PluginActivityStarterModule_ProvidesActivityStarterFactory INSTANCE = new PluginActivityStarterModule_ProvidesActivityStarterFactory();

        private InstanceHolder() {
        }

        public static PluginActivityStarterModule_ProvidesActivityStarterFactory getInstance() {
            return INSTANCE;
        }
    }

    public static PluginActivityStarterModule_ProvidesActivityStarterFactory create() {
        return InstanceHolder.getInstance();
    }

    public static ActivityStarter providesActivityStarter() {
        // Delegates to the PluginActivityStarterModule singleton on each call and routes the
        // result through Preconditions.checkNotNullFromProvides; no value is stored in this factory.
        return Preconditions.checkNotNullFromProvides(PluginActivityStarterModule.INSTANCE.providesActivityStarter());
    }

    /**
     * This adds no logic beyond the static method.
     */
    @Override
    public ActivityStarter get() {
        return providesActivityStarter();
    }
}
