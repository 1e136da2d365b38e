/*
 * Dagger factory that supplies the brightness panel FrameLayout by handing a
 * ControlCenterWindowViewImpl to ControlCenterViewModule.provideBrightnessPanel. The window view
 * comes from a provider at each get, so the module is asked again on every call and this class
 * keeps no panel.
 */
package miui.systemui.controlcenter.dagger;

import android.widget.FrameLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

public final class ControlCenterViewModule_ProvideBrightnessPanelFactory implements Factory<FrameLayout> {
    private final ControlCenterViewModule module;
    /**
     * This is held as a provider so that constructing the factory does not require the window view
     * yet.
     */
    private final Provider<ControlCenterWindowViewImpl> windowViewProvider;

    public ControlCenterViewModule_ProvideBrightnessPanelFactory(ControlCenterViewModule controlCenterViewModule, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        this.module = controlCenterViewModule;
        this.windowViewProvider = windowViewProvider;
    }

    public static ControlCenterViewModule_ProvideBrightnessPanelFactory create(ControlCenterViewModule controlCenterViewModule, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        return new ControlCenterViewModule_ProvideBrightnessPanelFactory(controlCenterViewModule, windowViewProvider);
    }

    /**
     * The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned, for both get and direct
     * static callers.
     */
    public static FrameLayout provideBrightnessPanel(ControlCenterViewModule controlCenterViewModule, ControlCenterWindowViewImpl controlCenterWindowViewImpl) {
        return Preconditions.checkNotNullFromProvides(controlCenterViewModule.provideBrightnessPanel(controlCenterWindowViewImpl));
    }

    /**
     * The window view is obtained before the module runs, and a null panel from the module throws
     * NullPointerException here.
     */
    @Override
    public FrameLayout get() {
        return provideBrightnessPanel(this.module, this.windowViewProvider.get());
    }
}
