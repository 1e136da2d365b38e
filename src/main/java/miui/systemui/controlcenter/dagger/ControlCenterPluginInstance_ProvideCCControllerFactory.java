/*
 * Produces the ControlCenterController by passing the plugin object from the injected provider to
 * ControlCenterPluginInstance.provideCCController. A null result fails with an exception instead
 * of being returned. Unlike the singleton factory above, create() builds a new factory each time,
 * because each factory carries its own provider.
 */
package miui.systemui.controlcenter.dagger;

import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;
import com.android.systemui.plugins.miui.controlcenter.MiuiControlCenterPluginTest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControlCenterPluginInstance_ProvideCCControllerFactory implements Factory<ControlCenterController> {
    /**
     * Not read when the factory is built; the plugin is fetched again on every get() call.
     */
    private final Provider<MiuiControlCenterPluginTest> pluginProvider;

    public ControlCenterPluginInstance_ProvideCCControllerFactory(Provider<MiuiControlCenterPluginTest> pluginProvider) {
        this.pluginProvider = pluginProvider;
    }

    public static ControlCenterPluginInstance_ProvideCCControllerFactory create(Provider<MiuiControlCenterPluginTest> pluginProvider) {
        return new ControlCenterPluginInstance_ProvideCCControllerFactory(pluginProvider);
    }

    /**
     * Static entry point so callers holding an instance can skip the provider. Its output goes
     * through Preconditions.checkNotNullFromProvides, just as get() does.
     */
    public static ControlCenterController provideCCController(MiuiControlCenterPluginTest impl) {
        return Preconditions.checkNotNullFromProvides(ControlCenterPluginInstance.provideCCController(impl));
    }

    @Override
    public ControlCenterController get() {
        // Each call resolves the provider first, so any failure there happens before
        // provideCCController runs.
        return provideCCController(pluginProvider.get());
    }
}
