/*
 * Dagger factory that supplies the detail panel ConstraintLayout by giving a
 * ControlCenterWindowViewImpl to ControlCenterViewModule.provideDetailPanel. The factory caches
 * nothing, so every get repeats the provider lookup and the module call.
 */
package miui.systemui.controlcenter.dagger;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

public final class ControlCenterViewModule_ProvideDetailPanelFactory implements Factory<ConstraintLayout> {
    private final ControlCenterViewModule module;
    /**
     * This provider is called once per get; whether it returns one shared window view depends on
     * its own binding.
     */
    private final Provider<ControlCenterWindowViewImpl> windowViewProvider;

    public ControlCenterViewModule_ProvideDetailPanelFactory(ControlCenterViewModule controlCenterViewModule, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        this.module = controlCenterViewModule;
        this.windowViewProvider = windowViewProvider;
    }

    public static ControlCenterViewModule_ProvideDetailPanelFactory create(ControlCenterViewModule controlCenterViewModule, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        return new ControlCenterViewModule_ProvideDetailPanelFactory(controlCenterViewModule, windowViewProvider);
    }

    /**
     * The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned. Both get and direct
     * callers use this path.
     */
    public static ConstraintLayout provideDetailPanel(ControlCenterViewModule controlCenterViewModule, ControlCenterWindowViewImpl controlCenterWindowViewImpl) {
        return Preconditions.checkNotNullFromProvides(controlCenterViewModule.provideDetailPanel(controlCenterWindowViewImpl));
    }

    /**
     * The provider runs first, then the module; if the module yields null, the precondition check
     * throws NullPointerException rather than returning it.
     */
    @Override
    public ConstraintLayout get() {
        return provideDetailPanel(this.module, this.windowViewProvider.get());
    }
}
