/*
 * Builds ExternalEntriesController for Dagger from eight stored providers. These cover the entry
 * panel layout, three entry controllers (MiPlay, MiSmartHub and device control), and the main
 * panel, control center, expand and window view controllers. Each get() resolves five of them at
 * once and wraps the remaining three in DoubleCheck.lazy before calling newInstance, which invokes
 * the constructor. Because the device control entry controller is built eagerly here, it must be
 * constructible without an ExternalEntriesController. Its factory achieves that by taking this
 * controller lazily.
 */
package miui.systemui.controlcenter.panel.main.external;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.controlcenter.windowview.ControlCenterExpandController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;

/**
 * Fields are sorted by name. The constructor and create take the providers in a different order,
 * starting with the panel layout.
 */
public final class ExternalEntriesController_Factory implements Factory<ExternalEntriesController> {
    private final Provider<ControlCenterController> controlCenterControllerProvider;
    private final Provider<DeviceControlEntryController> deviceControlEntryControllerProvider;
    private final Provider<ConstraintLayout> externalEntryPanelProvider;
    private final Provider<ControlCenterExpandController> expandControllerProvider;
    private final Provider<MainPanelController> mainPanelControllerProvider;
    private final Provider<MiPlayEntryController> miPlayEntryControllerProvider;
    private final Provider<MiSmartHubEntryController> miSmartHubEntryControllerProvider;
    private final Provider<ControlCenterWindowViewController> windowViewControllerProvider;

    /**
     * Keeps the providers without calling any of them, so creating the factory triggers no
     * construction of views or controllers.
     */
    public ExternalEntriesController_Factory(Provider<ConstraintLayout> externalEntryPanel, Provider<MiPlayEntryController> miPlayEntryController, Provider<MiSmartHubEntryController> miSmartHubEntryController, Provider<DeviceControlEntryController> deviceControlEntryController, Provider<MainPanelController> mainPanelController, Provider<ControlCenterController> controlCenterController, Provider<ControlCenterExpandController> expandController, Provider<ControlCenterWindowViewController> windowViewController) {
        this.externalEntryPanelProvider = externalEntryPanel;
        this.miPlayEntryControllerProvider = miPlayEntryController;
        this.miSmartHubEntryControllerProvider = miSmartHubEntryController;
        this.deviceControlEntryControllerProvider = deviceControlEntryController;
        this.mainPanelControllerProvider = mainPanelController;
        this.controlCenterControllerProvider = controlCenterController;
        this.expandControllerProvider = expandController;
        this.windowViewControllerProvider = windowViewController;
    }

    /**
     * The panel layout, the three entry controllers and ControlCenterController are resolved with
     * get(). Main panel, expand controller and window view controller go through DoubleCheck.lazy, matching
     * the dagger.Lazy parameters of newInstance.
     */
    @Override
    public ExternalEntriesController get() {
        // Eager values are obtained left to right: the panel layout, then the MiPlay, MiSmartHub
        // and device control entry controllers, then ControlCenterController. If one provider
        // throws, the later ones are never called. The three DoubleCheck.lazy wrappers defer their
        // providers until the controller first uses them. Each call yields a new
        // ExternalEntriesController with fresh wrappers, so cached lazy values are not shared
        // between instances.
        return newInstance(this.externalEntryPanelProvider.get(), this.miPlayEntryControllerProvider.get(), this.miSmartHubEntryControllerProvider.get(), this.deviceControlEntryControllerProvider.get(), DoubleCheck.lazy(this.mainPanelControllerProvider), this.controlCenterControllerProvider.get(), DoubleCheck.lazy(this.expandControllerProvider), DoubleCheck.lazy(this.windowViewControllerProvider));
    }

    /**
     * Same eight providers in the same order as the constructor. Nothing is validated or resolved
     * until get() is called.
     */
    public static ExternalEntriesController_Factory create(Provider<ConstraintLayout> externalEntryPanel, Provider<MiPlayEntryController> miPlayEntryController, Provider<MiSmartHubEntryController> miSmartHubEntryController, Provider<DeviceControlEntryController> deviceControlEntryController, Provider<MainPanelController> mainPanelController, Provider<ControlCenterController> controlCenterController, Provider<ControlCenterExpandController> expandController, Provider<ControlCenterWindowViewController> windowViewController) {
        return new ExternalEntriesController_Factory(externalEntryPanel, miPlayEntryController, miSmartHubEntryController, deviceControlEntryController, mainPanelController, controlCenterController, expandController, windowViewController);
    }

    /**
     * Lets callers construct the controller with already-built arguments. The dagger.Lazy parameters
     * must be supplied in wrapped form, not as plain instances.
     */
    public static ExternalEntriesController newInstance(ConstraintLayout externalEntryPanel, MiPlayEntryController miPlayEntryController, MiSmartHubEntryController miSmartHubEntryController, DeviceControlEntryController deviceControlEntryController, dagger.Lazy<MainPanelController> mainPanelController, ControlCenterController controlCenterController, dagger.Lazy<ControlCenterExpandController> expandController, dagger.Lazy<ControlCenterWindowViewController> windowViewController) {
        // Forwards the arguments to the constructor unchanged and in order. A single
        // ConstraintLayout supplied here becomes the panel for this controller.
        return new ExternalEntriesController(externalEntryPanel, miPlayEntryController, miSmartHubEntryController, deviceControlEntryController, mainPanelController, controlCenterController, expandController, windowViewController);
    }
}
