/*
 * Dagger factory that supplies the collapsed smart home FrameLayout by passing a
 * ControlCenterWindowViewImpl to ControlCenterViewModule.provideCollapsedSmartHomePanel. Each get
 * pulls the window view from its provider and calls the module again; the factory stores only
 * these two references.
 */
package miui.systemui.controlcenter.dagger;

import android.widget.FrameLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

public final class ControlCenterViewModule_ProvideCollapsedSmartHomePanelFactory implements Factory<FrameLayout> {
    private final ControlCenterViewModule module;
    /**
     * The window view is requested lazily, at get time, rather than when the factory is built.
     */
    private final Provider<ControlCenterWindowViewImpl> windowViewProvider;

    public ControlCenterViewModule_ProvideCollapsedSmartHomePanelFactory(ControlCenterViewModule controlCenterViewModule, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        this.module = controlCenterViewModule;
        this.windowViewProvider = windowViewProvider;
    }

    public static ControlCenterViewModule_ProvideCollapsedSmartHomePanelFactory create(ControlCenterViewModule controlCenterViewModule, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        return new ControlCenterViewModule_ProvideCollapsedSmartHomePanelFactory(controlCenterViewModule, windowViewProvider);
    }

    /**
     * The module's result passes through Preconditions.checkNotNullFromProvides, which keeps the same handling as get for direct
     * static callers.
     */
    public static FrameLayout provideCollapsedSmartHomePanel(ControlCenterViewModule controlCenterViewModule, ControlCenterWindowViewImpl controlCenterWindowViewImpl) {
        return Preconditions.checkNotNullFromProvides(controlCenterViewModule.provideCollapsedSmartHomePanel(controlCenterWindowViewImpl));
    }

    /**
     * This delegates to the static method, so a null panel fails with NullPointerException on both
     * paths in the same way.
     */
    @Override
    public FrameLayout get() {
        return provideCollapsedSmartHomePanel(this.module, this.windowViewProvider.get());
    }
}
