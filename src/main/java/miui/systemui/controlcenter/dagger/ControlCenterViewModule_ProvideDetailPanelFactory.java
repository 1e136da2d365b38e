package miui.systemui.controlcenter.dagger;

import androidx.constraintlayout.widget.ConstraintLayout;

import h2.e_2;
import h2.h_2;

import i2.a_2;

import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

/**
 * Factory that gets the detail panel, a ConstraintLayout, from the control center window view. The
 * window view is taken from the provider on each get call.
 */
public final class ControlCenterViewModule_ProvideDetailPanelFactory implements e_2<ConstraintLayout> {
    private final ControlCenterViewModule module;
    private final a_2<ControlCenterWindowViewImpl> windowViewProvider;

    public ControlCenterViewModule_ProvideDetailPanelFactory(ControlCenterViewModule controlCenterViewModule, a_2<ControlCenterWindowViewImpl> windowViewProvider) {
        this.module = controlCenterViewModule;
        this.windowViewProvider = windowViewProvider;
    }

    public static ControlCenterViewModule_ProvideDetailPanelFactory create(ControlCenterViewModule controlCenterViewModule, a_2<ControlCenterWindowViewImpl> windowViewProvider) {
        return new ControlCenterViewModule_ProvideDetailPanelFactory(controlCenterViewModule, windowViewProvider);
    }

    /**
     * The module's result is passed through h_2.d before it is returned. Both get and direct
     * callers use this path.
     */
    public static ConstraintLayout provideDetailPanel(ControlCenterViewModule controlCenterViewModule, ControlCenterWindowViewImpl controlCenterWindowViewImpl) {
        return h_2.d(controlCenterViewModule.provideDetailPanel(controlCenterWindowViewImpl));
    }

    @Override
    public ConstraintLayout get() {
        return provideDetailPanel(this.module, this.windowViewProvider.get());
    }
}
