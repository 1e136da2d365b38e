/*
 * Dagger factory that supplies the main panel header FrameLayout via
 * ControlCenterViewModule.provideMainPanelHeader and a ControlCenterWindowViewImpl. Each get
 * fetches the window view from its provider and calls the module anew; no header is held in this
 * class.
 */
package miui.systemui.controlcenter.dagger;

import android.widget.FrameLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

public final class ControlCenterViewModule_ProvideMainPanelHeaderFactory implements Factory<FrameLayout> {
    private final ControlCenterViewModule module;
    /**
     * This is only dereferenced inside get, so the window view need not exist when the factory is
     * created.
     */
    private final Provider<ControlCenterWindowViewImpl> windowViewProvider;

    public ControlCenterViewModule_ProvideMainPanelHeaderFactory(ControlCenterViewModule controlCenterViewModule, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        this.module = controlCenterViewModule;
        this.windowViewProvider = windowViewProvider;
    }

    public static ControlCenterViewModule_ProvideMainPanelHeaderFactory create(ControlCenterViewModule controlCenterViewModule, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        return new ControlCenterViewModule_ProvideMainPanelHeaderFactory(controlCenterViewModule, windowViewProvider);
    }

    /**
     * The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned. Both get and direct
     * callers use this path.
     */
    public static FrameLayout provideMainPanelHeader(ControlCenterViewModule controlCenterViewModule, ControlCenterWindowViewImpl controlCenterWindowViewImpl) {
        return Preconditions.checkNotNullFromProvides(controlCenterViewModule.provideMainPanelHeader(controlCenterWindowViewImpl));
    }

    /**
     * A null header from the module is turned into a NullPointerException by the precondition
     * check instead of being injected.
     */
    @Override
    public FrameLayout get() {
        return provideMainPanelHeader(this.module, this.windowViewProvider.get());
    }
}
