package miui.systemui.controlcenter.windowview;

import a.a.b_2;
import a.a.c_2;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.systemui.plugins.ActivityStarter;
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;

import javax.a.a_2;

import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.controlcenter.panel.main.SpreadRowsController;
import miui.systemui.controlcenter.qs.customize.QSCustomizerController;
import miui.systemui.util.HapticFeedback;
import miui.systemui.util.SystemUIResourcesHelper;

/**
 * Builds a MainPanelHeaderController. Four panel controllers are passed as wrappers; the header
 * view, resource helper, control center controller, activity starter and haptic feedback are
 * resolved on each get().
 */
public final class MainPanelHeaderController_Factory implements c_2<MainPanelHeaderController> {
    private final a_2<ConstraintLayout> mainPanelHeaderProvider;
    private final a_2<SystemUIResourcesHelper> sysUIResProvider;
    private final a_2<MainPanelController> mainPanelControllerProvider;
    private final a_2<ControlCenterWindowViewController> windowViewControllerProvider;
    private final a_2<SpreadRowsController> rowControllerProvider;
    private final a_2<QSCustomizerController> qsCustomizerProvider;
    private final a_2<ControlCenterController> controlCenterControllerProvider;
    private final a_2<ActivityStarter> activityStarterProvider;
    private final a_2<HapticFeedback> hapticFeedbackProvider;

    public MainPanelHeaderController_Factory(a_2<ConstraintLayout> mainPanelHeaderProvider,
                                             a_2<SystemUIResourcesHelper> sysUIResProvider, a_2<MainPanelController> mainPanelControllerProvider,
                                             a_2<ControlCenterWindowViewController> windowViewControllerProvider,
                                             a_2<SpreadRowsController> rowControllerProvider,
                                             a_2<QSCustomizerController> qsCustomizerProvider, a_2<ControlCenterController> controlCenterControllerProvider,
                                             a_2<ActivityStarter> activityStarterProvider, a_2<HapticFeedback> hapticFeedbackProvider) {
        this.mainPanelHeaderProvider = mainPanelHeaderProvider;
        this.sysUIResProvider = sysUIResProvider;
        this.mainPanelControllerProvider = mainPanelControllerProvider;
        this.windowViewControllerProvider = windowViewControllerProvider;
        this.rowControllerProvider = rowControllerProvider;
        this.qsCustomizerProvider = qsCustomizerProvider;
        this.controlCenterControllerProvider = controlCenterControllerProvider;
        this.activityStarterProvider = activityStarterProvider;
        this.hapticFeedbackProvider = hapticFeedbackProvider;
    }

    @Override
    public MainPanelHeaderController get() {
        // b_2.b wraps the main panel, window view, spread rows and QS customizer providers. The
        // remaining five providers are called immediately, so they must be ready whenever this
        // get() runs.
        return newInstance(mainPanelHeaderProvider.get(), sysUIResProvider.get(),
                b_2.b(mainPanelControllerProvider), b_2.b(windowViewControllerProvider),
                b_2.b(rowControllerProvider), b_2.b(qsCustomizerProvider),
                controlCenterControllerProvider.get(), activityStarterProvider.get(),
                hapticFeedbackProvider.get());
    }

    /**
     * Stores the providers in the same order the constructor takes them, so arguments must keep
     * this positional order.
     */
    public static MainPanelHeaderController_Factory create(a_2<ConstraintLayout> mainPanelHeaderProvider,
                                                           a_2<SystemUIResourcesHelper> sysUIResProvider, a_2<MainPanelController> mainPanelControllerProvider,
                                                           a_2<ControlCenterWindowViewController> windowViewControllerProvider,
                                                           a_2<SpreadRowsController> rowControllerProvider,
                                                           a_2<QSCustomizerController> qsCustomizerProvider,
                                                           a_2<ControlCenterController> controlCenterControllerProvider, a_2<ActivityStarter> activityStarterProvider,
                                                           a_2<HapticFeedback> hapticFeedbackProvider) {
        return new MainPanelHeaderController_Factory(mainPanelHeaderProvider, sysUIResProvider, mainPanelControllerProvider, windowViewControllerProvider, rowControllerProvider, qsCustomizerProvider, controlCenterControllerProvider, activityStarterProvider, hapticFeedbackProvider);
    }

    /**
     * Takes four a.a_2 wrappers, for the main panel, window view controller, rows and customizer,
     * along with five plain instances. Passing a resolved controller in place of a wrapper does
     * not compile.
     */
    public static MainPanelHeaderController newInstance(ConstraintLayout mainPanelHeader,
                                                        SystemUIResourcesHelper sysUIRes, a.a_2<MainPanelController> mainPanelController,
                                                        a.a_2<ControlCenterWindowViewController> windowViewController,
                                                        a.a_2<SpreadRowsController> rowController, a.a_2<QSCustomizerController> qsCustomizer,
                                                        ControlCenterController controlCenterController, ActivityStarter activityStarter,
                                                        HapticFeedback hapticFeedback) {
        // Forwards every argument in the order the header controller's constructor declares them.
        return new MainPanelHeaderController(mainPanelHeader, sysUIRes, mainPanelController,
                windowViewController, rowController, qsCustomizer, controlCenterController,
                activityStarter, hapticFeedback);
    }
}
