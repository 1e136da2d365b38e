package miui.systemui.controlcenter.dagger;

import android.widget.FrameLayout;

import h2.e_2;
import h2.h_2;

import i2.a_2;

import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

/**
 * Factory that gets the main panel header from the control center window view. The window view is
 * taken from the provider on each get call.
 */
public final class ControlCenterViewModule_ProvideMainPanelHeaderFactory implements e_2<FrameLayout> {
    private final ControlCenterViewModule module;
    private final a_2<ControlCenterWindowViewImpl> windowViewProvider;

    public ControlCenterViewModule_ProvideMainPanelHeaderFactory(ControlCenterViewModule controlCenterViewModule, a_2<ControlCenterWindowViewImpl> windowViewProvider) {
        this.module = controlCenterViewModule;
        this.windowViewProvider = windowViewProvider;
    }

    public static ControlCenterViewModule_ProvideMainPanelHeaderFactory create(ControlCenterViewModule controlCenterViewModule, a_2<ControlCenterWindowViewImpl> windowViewProvider) {
        return new ControlCenterViewModule_ProvideMainPanelHeaderFactory(controlCenterViewModule, windowViewProvider);
    }

    /**
     * The module's result is passed through h_2.d before it is returned. Both get and direct
     * callers use this path.
     */
    public static FrameLayout provideMainPanelHeader(ControlCenterViewModule controlCenterViewModule, ControlCenterWindowViewImpl controlCenterWindowViewImpl) {
        return h_2.d(controlCenterViewModule.provideMainPanelHeader(controlCenterWindowViewImpl));
    }

    @Override
    public FrameLayout get() {
        return provideMainPanelHeader(this.module, this.windowViewProvider.get());
    }
}
