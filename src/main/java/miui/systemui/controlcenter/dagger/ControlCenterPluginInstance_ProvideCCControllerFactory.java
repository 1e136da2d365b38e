package miui.systemui.controlcenter.dagger;

import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;
import com.android.systemui.plugins.miui.controlcenter.MiuiControlCenterPluginTest;

import t1.c_2;
import t1.e_2;

import u1.a_2;

/**
 * Builds the controller from whatever MiuiControlCenterPluginTest the given provider yields.
 */
public final class ControlCenterPluginInstance_ProvideCCControllerFactory implements c_2<ControlCenterController> {
    private final a_2<MiuiControlCenterPluginTest> pluginProvider;

    public ControlCenterPluginInstance_ProvideCCControllerFactory(a_2<MiuiControlCenterPluginTest> pluginProvider) {
        this.pluginProvider = pluginProvider;
    }

    public static ControlCenterPluginInstance_ProvideCCControllerFactory create(a_2<MiuiControlCenterPluginTest> pluginProvider) {
        return new ControlCenterPluginInstance_ProvideCCControllerFactory(pluginProvider);
    }

    /**
     * Static entry point so callers holding an instance can skip the provider. Its output goes
     * through e_2.d, just as get() does.
     */
    public static ControlCenterController provideCCController(MiuiControlCenterPluginTest impl) {
        return e_2.d(ControlCenterPluginInstance.provideCCController(impl));
    }

    @Override
    public ControlCenterController get() {
        // The plugin is fetched again on every get(). Any reuse depends on how pluginProvider was
        // set up.
        return provideCCController(pluginProvider.get());
    }
}
