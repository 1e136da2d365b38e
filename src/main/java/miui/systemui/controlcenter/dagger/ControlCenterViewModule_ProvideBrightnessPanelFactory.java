package miui.systemui.controlcenter.dagger;

import android.widget.FrameLayout;

import h2.e_2;
import h2.h_2;

import i2.a_2;

import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

/**
 * Factory that gets the brightness panel from the control center window view. The module decides
 * how the panel is found, and the window view comes from the provider on each get.
 */
public final class ControlCenterViewModule_ProvideBrightnessPanelFactory implements e_2<FrameLayout> {
    private final ControlCenterViewModule module;
    private final a_2<ControlCenterWindowViewImpl> windowViewProvider;

    public ControlCenterViewModule_ProvideBrightnessPanelFactory(ControlCenterViewModule controlCenterViewModule, a_2<ControlCenterWindowViewImpl> windowViewProvider) {
        this.module = controlCenterViewModule;
        this.windowViewProvider = windowViewProvider;
    }

    public static ControlCenterViewModule_ProvideBrightnessPanelFactory create(ControlCenterViewModule controlCenterViewModule, a_2<ControlCenterWindowViewImpl> windowViewProvider) {
        return new ControlCenterViewModule_ProvideBrightnessPanelFactory(controlCenterViewModule, windowViewProvider);
    }

    /**
     * The module's result is passed through h_2.d before it is returned, for both get and direct
     * static callers.
     */
    public static FrameLayout provideBrightnessPanel(ControlCenterViewModule controlCenterViewModule, ControlCenterWindowViewImpl controlCenterWindowViewImpl) {
        return h_2.d(controlCenterViewModule.provideBrightnessPanel(controlCenterWindowViewImpl));
    }

    @Override
    public FrameLayout get() {
        return provideBrightnessPanel(this.module, this.windowViewProvider.get());
    }
}
