/*
 * Builds MainPanelHeaderController instances for Dagger from nine providers, which the constructor
 * and create only store. get() calls five providers right away: the header layout, resource
 * helper, control center controller, activity starter and haptic feedback providers. It wraps the
 * other four, for the main panel, window view, spread rows and QS customizer controllers, in
 * DoubleCheck.lazy. Each wrapper defers its provider to the first get() on the wrapper and caches
 * the result from then on. newInstance forwards all nine values unchanged and in the same order to
 * the controller constructor.
 */
package miui.systemui.controlcenter.windowview;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.systemui.plugins.ActivityStarter;
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.controlcenter.panel.main.SpreadRowsController;
import miui.systemui.controlcenter.qs.customize.QSCustomizerController;
import miui.systemui.util.HapticFeedback;
import miui.systemui.util.SystemUIResourcesHelper;

public final class MainPanelHeaderController_Factory implements Factory<MainPanelHeaderController> {
    private final Provider<ConstraintLayout> mainPanelHeaderProvider;
    private final Provider<SystemUIResourcesHelper> sysUIResProvider;
    private final Provider<MainPanelController> mainPanelControllerProvider;
    private final Provider<ControlCenterWindowViewController> windowViewControllerProvider;
    private final Provider<SpreadRowsController> rowControllerProvider;
    /**
     * get() never calls this provider directly. It is reached only through the Lazy wrapper handed
     * to the controller.
     */
    private final Provider<QSCustomizerController> qsCustomizerProvider;
    /**
     * This provider and the two below it are called on every get(). Any failure in them surfaces
     * while the header controller is being built, not later.
     */
    private final Provider<ControlCenterController> controlCenterControllerProvider;
    private final Provider<ActivityStarter> activityStarterProvider;
    private final Provider<HapticFeedback> hapticFeedbackProvider;

    /**
     * Takes nine positional arguments in an order shared with create and newInstance. All nine
     * provider types differ, so swapping any two is a compile error and not a silent miswiring.
     */
    public MainPanelHeaderController_Factory(Provider<ConstraintLayout> mainPanelHeaderProvider,
                                             Provider<SystemUIResourcesHelper> sysUIResProvider, Provider<MainPanelController> mainPanelControllerProvider,
                                             Provider<ControlCenterWindowViewController> windowViewControllerProvider,
                                             Provider<SpreadRowsController> rowControllerProvider,
                                             Provider<QSCustomizerController> qsCustomizerProvider, Provider<ControlCenterController> controlCenterControllerProvider,
                                             Provider<ActivityStarter> activityStarterProvider, Provider<HapticFeedback> hapticFeedbackProvider) {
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

    /**
     * Each call constructs a new header controller and calls the five plain providers again.
     */
    @Override
    public MainPanelHeaderController get() {
        // DoubleCheck.lazy wraps the main panel, window view, spread rows and QS customizer providers. The
        // remaining five providers are called immediately, so they must be ready whenever this
        // get() runs.
        return newInstance(mainPanelHeaderProvider.get(), sysUIResProvider.get(),
                DoubleCheck.lazy(mainPanelControllerProvider), DoubleCheck.lazy(windowViewControllerProvider),
                DoubleCheck.lazy(rowControllerProvider), DoubleCheck.lazy(qsCustomizerProvider),
                controlCenterControllerProvider.get(), activityStarterProvider.get(),
                hapticFeedbackProvider.get());
    }

    /**
     * Static shortcut for the constructor; no provider is called here.
     */
    public static MainPanelHeaderController_Factory create(Provider<ConstraintLayout> mainPanelHeaderProvider,
                                                           Provider<SystemUIResourcesHelper> sysUIResProvider, Provider<MainPanelController> mainPanelControllerProvider,
                                                           Provider<ControlCenterWindowViewController> windowViewControllerProvider,
                                                           Provider<SpreadRowsController> rowControllerProvider,
                                                           Provider<QSCustomizerController> qsCustomizerProvider,
                                                           Provider<ControlCenterController> controlCenterControllerProvider, Provider<ActivityStarter> activityStarterProvider,
                                                           Provider<HapticFeedback> hapticFeedbackProvider) {
        return new MainPanelHeaderController_Factory(mainPanelHeaderProvider, sysUIResProvider, mainPanelControllerProvider, windowViewControllerProvider, rowControllerProvider, qsCustomizerProvider, controlCenterControllerProvider, activityStarterProvider, hapticFeedbackProvider);
    }

    /**
     * Takes four dagger.Lazy wrappers, for the main panel, window view controller, rows and customizer,
     * along with five plain instances. Passing a resolved controller in place of a wrapper does
     * not compile.
     */
    public static MainPanelHeaderController newInstance(ConstraintLayout mainPanelHeader,
                                                        SystemUIResourcesHelper sysUIRes, dagger.Lazy<MainPanelController> mainPanelController,
                                                        dagger.Lazy<ControlCenterWindowViewController> windowViewController,
                                                        dagger.Lazy<SpreadRowsController> rowController, dagger.Lazy<QSCustomizerController> qsCustomizer,
                                                        ControlCenterController controlCenterController, ActivityStarter activityStarter,
                                                        HapticFeedback hapticFeedback) {
        // Values are passed through without null checks, so a null plain argument reaches the
        // controller as is.
        return new MainPanelHeaderController(mainPanelHeader, sysUIRes, mainPanelController,
                windowViewController, rowController, qsCustomizer, controlCenterController,
                activityStarter, hapticFeedback);
    }
}
