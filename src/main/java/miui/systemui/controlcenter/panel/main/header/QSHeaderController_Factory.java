/*
 * Supplies QSHeaderController instances to Dagger from the QSHeader view and eight further
 * dependencies held as providers. create stores the providers once, and get pulls values on each
 * call and forwards them to newInstance, which calls the controller constructor directly. Five
 * dependencies reach the controller as dagger.Lazy handles: the customizer controller, window view
 * controller, main panel controller, secondary panel router and device control panel controller.
 * None of these five is built while the header controller is constructed, and the controller
 * resolves each one on first use.
 */
package miui.systemui.controlcenter.panel.main.header;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import com.android.systemui.plugins.ActivityStarter;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.SecondaryPanelRouter;
import miui.systemui.controlcenter.panel.devicecontrol.DeviceControlPanelController;
import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.controlcenter.qs.customize.QSCustomizerController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;
import miui.systemui.util.HapticFeedback;
import miui.systemui.util.SystemUIResourcesHelper;

/**
 * Nine providers, one for each constructor argument of QSHeaderController. They are final and set
 * only in the constructor, so a factory keeps the same sources for its whole lifetime.
 */
public final class QSHeaderController_Factory implements Factory<QSHeaderController> {
    private final Provider<ActivityStarter> activityStarterProvider;
    private final Provider<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider;
    private final Provider<DeviceControlPanelController> deviceControlPanelControllerProvider;
    private final Provider<HapticFeedback> hapticFeedbackProvider;
    private final Provider<MainPanelController> mainPanelControllerProvider;
    private final Provider<QSCustomizerController> qsCustomizerControllerProvider;
    private final Provider<QSHeader> qsHeaderProvider;
    private final Provider<SecondaryPanelRouter> secondaryPanelRouterProvider;
    private final Provider<SystemUIResourcesHelper> sysUIResHelperProvider;

    /**
     * Assignment is by name, so field declaration order is irrelevant, but this parameter order
     * must match create and any caller that builds the factory positionally.
     */
    public QSHeaderController_Factory(Provider<QSHeader> qsHeaderProvider, Provider<SystemUIResourcesHelper> sysUIResHelperProvider, Provider<QSCustomizerController> qsCustomizerControllerProvider, Provider<ActivityStarter> activityStarterProvider, Provider<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider, Provider<MainPanelController> mainPanelControllerProvider, Provider<HapticFeedback> hapticFeedbackProvider, Provider<SecondaryPanelRouter> secondaryPanelRouterProvider, Provider<DeviceControlPanelController> deviceControlPanelControllerProvider) {
        this.qsHeaderProvider = qsHeaderProvider;
        this.sysUIResHelperProvider = sysUIResHelperProvider;
        this.qsCustomizerControllerProvider = qsCustomizerControllerProvider;
        this.activityStarterProvider = activityStarterProvider;
        this.controlCenterWindowViewControllerProvider = controlCenterWindowViewControllerProvider;
        this.mainPanelControllerProvider = mainPanelControllerProvider;
        this.hapticFeedbackProvider = hapticFeedbackProvider;
        this.secondaryPanelRouterProvider = secondaryPanelRouterProvider;
        this.deviceControlPanelControllerProvider = deviceControlPanelControllerProvider;
    }

    /**
     * Static counterpart of the constructor that adds no caching, so every call returns a separate
     * factory holding the given providers.
     */
    public static QSHeaderController_Factory create(Provider<QSHeader> qsHeaderProvider, Provider<SystemUIResourcesHelper> sysUIResHelperProvider, Provider<QSCustomizerController> qsCustomizerControllerProvider, Provider<ActivityStarter> activityStarterProvider, Provider<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider, Provider<MainPanelController> mainPanelControllerProvider, Provider<HapticFeedback> hapticFeedbackProvider, Provider<SecondaryPanelRouter> secondaryPanelRouterProvider, Provider<DeviceControlPanelController> deviceControlPanelControllerProvider) {
        return new QSHeaderController_Factory(qsHeaderProvider, sysUIResHelperProvider, qsCustomizerControllerProvider, activityStarterProvider, controlCenterWindowViewControllerProvider, mainPanelControllerProvider, hapticFeedbackProvider, secondaryPanelRouterProvider, deviceControlPanelControllerProvider);
    }

    /**
     * Takes values that are already resolved, so a controller can be built without any provider,
     * for example in a test with stub objects. The Lazy parameters still need dagger.Lazy
     * implementations that return the intended instances.
     */
    public static QSHeaderController newInstance(QSHeader qsHeader, SystemUIResourcesHelper sysUIResHelper, dagger.Lazy<QSCustomizerController> qsCustomizerController, ActivityStarter activityStarter, dagger.Lazy<ControlCenterWindowViewController> controlCenterWindowViewController, dagger.Lazy<MainPanelController> mainPanelController, HapticFeedback hapticFeedback, dagger.Lazy<SecondaryPanelRouter> secondaryPanelRouter, dagger.Lazy<DeviceControlPanelController> deviceControlPanelController) {
        return new QSHeaderController(qsHeader, sysUIResHelper, qsCustomizerController, activityStarter, controlCenterWindowViewController, mainPanelController, hapticFeedback, secondaryPanelRouter, deviceControlPanelController);
    }

    /**
     * DoubleCheck.lazy wrappers are created fresh on each call, so two controllers from two get
     * calls do not share a cache through their Lazy handles. Each handle caches only its own first
     * result.
     */
    @Override
    public QSHeaderController get() {
        // A new controller is built per call. The header view, resource helper, activity starter
        // and haptics are fetched now; the rest stay wrapped through DoubleCheck.lazy until the controller
        // asks for them.
        return newInstance(this.qsHeaderProvider.get(), this.sysUIResHelperProvider.get(), DoubleCheck.lazy(this.qsCustomizerControllerProvider), this.activityStarterProvider.get(), DoubleCheck.lazy(this.controlCenterWindowViewControllerProvider), DoubleCheck.lazy(this.mainPanelControllerProvider), this.hapticFeedbackProvider.get(), DoubleCheck.lazy(this.secondaryPanelRouterProvider), DoubleCheck.lazy(this.deviceControlPanelControllerProvider));
    }
}
