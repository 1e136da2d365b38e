package miui.systemui.controlcenter.panel.main.header;

import a.a.b_2;
import a.a.c_2;

import com.android.systemui.plugins.ActivityStarter;

import javax.a.a_2;

import miui.systemui.controlcenter.panel.SecondaryPanelRouter;
import miui.systemui.controlcenter.panel.devicecontrol.DeviceControlPanelController;
import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.controlcenter.qs.customize.QSCustomizerController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;
import miui.systemui.util.HapticFeedback;
import miui.systemui.util.SystemUIResourcesHelper;

/**
 * Supplies QSHeaderController instances. Four providers are resolved on each get(), and the other
 * five are handed over wrapped.
 */
public final class QSHeaderController_Factory implements c_2<QSHeaderController> {
    private final a_2<ActivityStarter> activityStarterProvider;
    private final a_2<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider;
    private final a_2<DeviceControlPanelController> deviceControlPanelControllerProvider;
    private final a_2<HapticFeedback> hapticFeedbackProvider;
    private final a_2<MainPanelController> mainPanelControllerProvider;
    private final a_2<QSCustomizerController> qsCustomizerControllerProvider;
    private final a_2<QSHeader> qsHeaderProvider;
    private final a_2<SecondaryPanelRouter> secondaryPanelRouterProvider;
    private final a_2<SystemUIResourcesHelper> sysUIResHelperProvider;

    /**
     * Parameter order is the contract with callers and with newInstance. Every type here is
     * distinct, so a misplaced argument fails to compile rather than wiring the wrong object.
     */
    public QSHeaderController_Factory(a_2<QSHeader> qsHeaderProvider, a_2<SystemUIResourcesHelper> sysUIResHelperProvider, a_2<QSCustomizerController> qsCustomizerControllerProvider, a_2<ActivityStarter> activityStarterProvider, a_2<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider, a_2<MainPanelController> mainPanelControllerProvider, a_2<HapticFeedback> hapticFeedbackProvider, a_2<SecondaryPanelRouter> secondaryPanelRouterProvider, a_2<DeviceControlPanelController> deviceControlPanelControllerProvider) {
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

    public static QSHeaderController_Factory create(a_2<QSHeader> qsHeaderProvider, a_2<SystemUIResourcesHelper> sysUIResHelperProvider, a_2<QSCustomizerController> qsCustomizerControllerProvider, a_2<ActivityStarter> activityStarterProvider, a_2<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider, a_2<MainPanelController> mainPanelControllerProvider, a_2<HapticFeedback> hapticFeedbackProvider, a_2<SecondaryPanelRouter> secondaryPanelRouterProvider, a_2<DeviceControlPanelController> deviceControlPanelControllerProvider) {
        return new QSHeaderController_Factory(qsHeaderProvider, sysUIResHelperProvider, qsCustomizerControllerProvider, activityStarterProvider, controlCenterWindowViewControllerProvider, mainPanelControllerProvider, hapticFeedbackProvider, secondaryPanelRouterProvider, deviceControlPanelControllerProvider);
    }

    /**
     * The customizer, window view, main panel, router and device control controllers come in
     * wrapped. Changing any of them to a resolved object means changing both this signature and
     * the matching line in get().
     */
    public static QSHeaderController newInstance(QSHeader qsHeader, SystemUIResourcesHelper sysUIResHelper, a.a_2<QSCustomizerController> qsCustomizerController, ActivityStarter activityStarter, a.a_2<ControlCenterWindowViewController> controlCenterWindowViewController, a.a_2<MainPanelController> mainPanelController, HapticFeedback hapticFeedback, a.a_2<SecondaryPanelRouter> secondaryPanelRouter, a.a_2<DeviceControlPanelController> deviceControlPanelController) {
        return new QSHeaderController(qsHeader, sysUIResHelper, qsCustomizerController, activityStarter, controlCenterWindowViewController, mainPanelController, hapticFeedback, secondaryPanelRouter, deviceControlPanelController);
    }

    @Override
    public QSHeaderController get() {
        // A new controller is built per call. The header view, resource helper, activity starter
        // and haptics are fetched now; the rest stay wrapped through b_2.b until the controller
        // asks for them.
        return newInstance(this.qsHeaderProvider.get(), this.sysUIResHelperProvider.get(), b_2.b(this.qsCustomizerControllerProvider), this.activityStarterProvider.get(), b_2.b(this.controlCenterWindowViewControllerProvider), b_2.b(this.mainPanelControllerProvider), this.hapticFeedbackProvider.get(), b_2.b(this.secondaryPanelRouterProvider), b_2.b(this.deviceControlPanelControllerProvider));
    }
}
