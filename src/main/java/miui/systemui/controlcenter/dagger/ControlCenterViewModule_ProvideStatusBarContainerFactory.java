/*
 * Dagger factory that supplies the status bar container FrameLayout through
 * ControlCenterViewModule.provideStatusBarContainer and a ControlCenterWindowViewImpl. Each get
 * pulls a window view from the provider and asks the module again, so the container is never
 * cached in this class.
 */
package miui.systemui.controlcenter.dagger;

import android.widget.FrameLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

public final class ControlCenterViewModule_ProvideStatusBarContainerFactory implements Factory<FrameLayout> {
    private final ControlCenterViewModule module;
    /**
     * Holding a provider delays the window view lookup until the first get rather than at factory
     * creation.
     */
    private final Provider<ControlCenterWindowViewImpl> windowViewProvider;

    public ControlCenterViewModule_ProvideStatusBarContainerFactory(ControlCenterViewModule controlCenterViewModule, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        this.module = controlCenterViewModule;
        this.windowViewProvider = windowViewProvider;
    }

    public static ControlCenterViewModule_ProvideStatusBarContainerFactory create(ControlCenterViewModule controlCenterViewModule, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        return new ControlCenterViewModule_ProvideStatusBarContainerFactory(controlCenterViewModule, windowViewProvider);
    }

    /**
     * The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned. Both get and direct
     * callers use this path.
     */
    public static FrameLayout provideStatusBarContainer(ControlCenterViewModule controlCenterViewModule, ControlCenterWindowViewImpl controlCenterWindowViewImpl) {
        return Preconditions.checkNotNullFromProvides(controlCenterViewModule.provideStatusBarContainer(controlCenterWindowViewImpl));
    }

    /**
     * If the module returns null for the container, the precondition check throws
     * NullPointerException instead of passing null onward.
     */
    @Override
    public FrameLayout get() {
        return provideStatusBarContainer(this.module, this.windowViewProvider.get());
    }
}
