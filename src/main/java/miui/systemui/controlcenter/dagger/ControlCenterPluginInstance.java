package miui.systemui.controlcenter.dagger;

import com.android.systemui.plugins.PluginDependency;
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;
import com.android.systemui.plugins.miui.controlcenter.FakeStatusBarViewController;
import com.android.systemui.plugins.miui.controlcenter.MiuiControlCenterPluginTest;
import com.android.systemui.plugins.miui.settings.SuperSaveModeController;

import java.util.Optional;

import dagger.Module;
import dagger.Provides;

import miui.systemui.plugins.PluginSharedModule;

/** The host's services for the control-center component of one plug-in. */
@Module
public final class ControlCenterPluginInstance {
    /**
     * Holds only static providers and is never instantiated.
     */
    private ControlCenterPluginInstance() {
    }

    /** The host hands its control-center controller to the plug-in through PluginDependency. */
    @Provides
    @ControlCenterScope
    public static ControlCenterController provideCCController(MiuiControlCenterPluginTest impl) {
        // Scoped, so the controller is looked up once per component and then shared.
        return PluginDependency.get(impl, ControlCenterController.class);
    }

    @Provides
    public static SuperSaveModeController provideSuperSaveModeController() {
        // Not scoped, so every request calls the shared module again.
        return PluginSharedModule.INSTANCE.providesSuperSaveModeController();
    }

    /** This generation's header draws its own status bar (FakeStatusBarController). */
    @Provides
    public static Optional<FakeStatusBarViewController> optionalFakeStatusBarViewController() {
        // Empty, so nothing in the component gets a fake status bar view made by the host.
        return Optional.empty();
    }
}
