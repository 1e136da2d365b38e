package miui.systemui.plugins;

import J0.e_2;
import J0.i_2;

import com.android.systemui.plugins.ActivityStarter;

/**
 * Stateless factory for ActivityStarter; create() always hands back the same holder-initialized
 * instance.
 */
public final class PluginActivityStarterModule_ProvidesActivityStarterFactory implements e_2 {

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
        // result through i_2.d; no value is stored in this factory.
        return (ActivityStarter) i_2.d(PluginActivityStarterModule.INSTANCE.providesActivityStarter());
    }

    @Override
    public ActivityStarter get() {
        return providesActivityStarter();
    }
}
