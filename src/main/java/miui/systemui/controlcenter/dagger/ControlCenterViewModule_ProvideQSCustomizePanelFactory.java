/*
 * Dagger factory that supplies the CustomizePanel by handing a ControlCenterWindowViewImpl to
 * ControlCenterViewModule.provideQSCustomizePanel. It keeps just the module and the window view
 * provider, and repeats the provider lookup and module call on each get.
 */
package miui.systemui.controlcenter.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.customize.CustomizePanel;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

public final class ControlCenterViewModule_ProvideQSCustomizePanelFactory implements Factory<CustomizePanel> {
    private final ControlCenterViewModule module;
    /**
     * The window view is not fetched at construction; only get asks this provider for it.
     */
    private final Provider<ControlCenterWindowViewImpl> windowViewProvider;

    public ControlCenterViewModule_ProvideQSCustomizePanelFactory(ControlCenterViewModule controlCenterViewModule, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        this.module = controlCenterViewModule;
        this.windowViewProvider = windowViewProvider;
    }

    public static ControlCenterViewModule_ProvideQSCustomizePanelFactory create(ControlCenterViewModule controlCenterViewModule, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        return new ControlCenterViewModule_ProvideQSCustomizePanelFactory(controlCenterViewModule, windowViewProvider);
    }

    /**
     * The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned. Both get and direct
     * callers use this path.
     */
    public static CustomizePanel provideQSCustomizePanel(ControlCenterViewModule controlCenterViewModule, ControlCenterWindowViewImpl controlCenterWindowViewImpl) {
        return Preconditions.checkNotNullFromProvides(controlCenterViewModule.provideQSCustomizePanel(controlCenterWindowViewImpl));
    }

    /**
     * This goes through the static method so the single null check covers both entry points; a
     * null CustomizePanel throws NullPointerException here.
     */
    @Override
    public CustomizePanel get() {
        return provideQSCustomizePanel(this.module, this.windowViewProvider.get());
    }
}
