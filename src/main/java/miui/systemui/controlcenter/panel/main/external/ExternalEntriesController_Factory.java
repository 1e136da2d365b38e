package miui.systemui.controlcenter.panel.main.external;

import a.a.b_2;
import a.a.c_2;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;

import javax.a.a_2;

import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.controlcenter.windowview.ControlCenterExpandController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;

/**
 * Builds an ExternalEntriesController from eight providers, creating new arguments on each get()
 * call without caching the result.
 */
public final class ExternalEntriesController_Factory implements c_2<ExternalEntriesController> {
    private final a_2<ControlCenterController> controlCenterControllerProvider;
    private final a_2<DeviceControlEntryController> deviceControlEntryControllerProvider;
    private final a_2<ConstraintLayout> externalEntryPanelProvider;
    private final a_2<ControlCenterExpandController> expandControllerProvider;
    private final a_2<MainPanelController> mainPanelControllerProvider;
    private final a_2<MiPlayEntryController> miPlayEntryControllerProvider;
    private final a_2<MiSmartHubEntryController> miSmartHubEntryControllerProvider;
    private final a_2<ControlCenterWindowViewController> windowViewControllerProvider;

    /**
     * The constructor's argument order is the contract relied on by create(). Keep both in step
     * when adding or reordering a dependency.
     */
    public ExternalEntriesController_Factory(a_2<ConstraintLayout> externalEntryPanel, a_2<MiPlayEntryController> miPlayEntryController, a_2<MiSmartHubEntryController> miSmartHubEntryController, a_2<DeviceControlEntryController> deviceControlEntryController, a_2<MainPanelController> mainPanelController, a_2<ControlCenterController> controlCenterController, a_2<ControlCenterExpandController> expandController, a_2<ControlCenterWindowViewController> windowViewController) {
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
     * get(). Main panel, expand controller and window view controller go through b_2.b, matching
     * the a.a_2 parameters of newInstance.
     */
    @Override // javax.a.a_2
    public ExternalEntriesController get() {
        // The DeviceControlEntryController is fetched eagerly here. Its own factory does not
        // resolve ExternalEntriesController with get() in return, so the mutual reference stays
        // one-directional at build time.
        return newInstance(this.externalEntryPanelProvider.get(), this.miPlayEntryControllerProvider.get(), this.miSmartHubEntryControllerProvider.get(), this.deviceControlEntryControllerProvider.get(), b_2.b(this.mainPanelControllerProvider), this.controlCenterControllerProvider.get(), b_2.b(this.expandControllerProvider), b_2.b(this.windowViewControllerProvider));
    }

    /**
     * Only stores the providers; no dependency is obtained until get() is called.
     */
    public static ExternalEntriesController_Factory create(a_2<ConstraintLayout> externalEntryPanel, a_2<MiPlayEntryController> miPlayEntryController, a_2<MiSmartHubEntryController> miSmartHubEntryController, a_2<DeviceControlEntryController> deviceControlEntryController, a_2<MainPanelController> mainPanelController, a_2<ControlCenterController> controlCenterController, a_2<ControlCenterExpandController> expandController, a_2<ControlCenterWindowViewController> windowViewController) {
        return new ExternalEntriesController_Factory(externalEntryPanel, miPlayEntryController, miSmartHubEntryController, deviceControlEntryController, mainPanelController, controlCenterController, expandController, windowViewController);
    }

    /**
     * Lets callers construct the controller with already-built arguments. The a.a_2 parameters
     * must be supplied in wrapped form, not as plain instances.
     */
    public static ExternalEntriesController newInstance(ConstraintLayout externalEntryPanel, MiPlayEntryController miPlayEntryController, MiSmartHubEntryController miSmartHubEntryController, DeviceControlEntryController deviceControlEntryController, a.a_2<MainPanelController> mainPanelController, ControlCenterController controlCenterController, a.a_2<ControlCenterExpandController> expandController, a.a_2<ControlCenterWindowViewController> windowViewController) {
        return new ExternalEntriesController(externalEntryPanel, miPlayEntryController, miSmartHubEntryController, deviceControlEntryController, mainPanelController, controlCenterController, expandController, windowViewController);
    }
}
