/*
 * Dagger factory that supplies the volume panel FrameLayout by giving a
 * ControlCenterWindowViewImpl to ControlCenterViewModule.provideVolumePanel. Every get performs a
 * fresh provider lookup and module call; the factory itself stores no panel.
 */
package miui.systemui.controlcenter.dagger;

import android.widget.FrameLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

public final class ControlCenterViewModule_ProvideVolumePanelFactory implements Factory<FrameLayout> {
    private final ControlCenterViewModule module;
    /**
     * This is used only inside get, so creating the factory does not depend on the window view
     * being ready.
     */
    private final Provider<ControlCenterWindowViewImpl> windowViewProvider;

    public ControlCenterViewModule_ProvideVolumePanelFactory(ControlCenterViewModule controlCenterViewModule, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        this.module = controlCenterViewModule;
        this.windowViewProvider = windowViewProvider;
    }

    public static ControlCenterViewModule_ProvideVolumePanelFactory create(ControlCenterViewModule controlCenterViewModule, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        return new ControlCenterViewModule_ProvideVolumePanelFactory(controlCenterViewModule, windowViewProvider);
    }

    /**
     * The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned. Both get and direct
     * callers use this path.
     */
    public static FrameLayout provideVolumePanel(ControlCenterViewModule controlCenterViewModule, ControlCenterWindowViewImpl controlCenterWindowViewImpl) {
        return Preconditions.checkNotNullFromProvides(controlCenterViewModule.provideVolumePanel(controlCenterWindowViewImpl));
    }

    /**
     * The window view is fetched first, then the module runs, and a null panel results in a
     * NullPointerException from the precondition check.
     */
    @Override
    public FrameLayout get() {
        return provideVolumePanel(this.module, this.windowViewProvider.get());
    }
}
