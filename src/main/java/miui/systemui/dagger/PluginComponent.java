package miui.systemui.dagger;

import javax.inject.Singleton;

import dagger.Component;

import miui.systemui.smarthome.MiuiControlsView;
import miui.systemui.controlcenter.dagger.ControlCenterComponent;
import miui.systemui.util.SystemUIResourcesHelper;

/**
 * The plug-in's root component, shared by all plug-ins of the package (PluginComponentFactory).
 * Besides its modules it binds the host services that PluginSharedModule keeps, and
 * TalkBackController, ControlCenterStatusExt and the optional MiuiSmartHome; see
 * DaggerPluginComponent.
 */
@Singleton
@Component(modules = {ContextModule.class, DependencyProvider.class})
public interface PluginComponent {
    // The same helper on every call, built from the host context on the first call.
    SystemUIResourcesHelper getSystemUIResourcesHelper();

    // Fills MiuiControlsView's injected members, giving each call a new smart home in an Optional.
    void inject(MiuiControlsView miuiControlsView);

    ControlCenterComponent.Factory controlCenterComponentFactory();
}
