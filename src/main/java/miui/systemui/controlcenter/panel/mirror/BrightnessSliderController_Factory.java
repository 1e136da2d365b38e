package miui.systemui.controlcenter.panel.mirror;

import a.a.b_2;
import a.a.c_2;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.android.systemui.plugins.ActivityStarter;
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;

import java.util.concurrent.Executor;

import javax.a.a_2;

import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.controlcenter.panel.main.SpreadRowsController;
import miui.systemui.controlcenter.windowview.BlurController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;
import miui.systemui.controlcenter.windowview.GestureDispatcher;

/**
 * Supplies BrightnessSliderController instances from twelve providers, including two of the same
 * Executor type.
 */
public final class BrightnessSliderController_Factory implements c_2<BrightnessSliderController> {
    private final a_2<ConstraintLayout> bigTileGroupProvider;
    private final a_2<Executor> bgExecutorProvider;
    private final a_2<BlurController> blurControllerProvider;
    private final a_2<ActivityStarter> activityStarterProvider;
    private final a_2<ControlCenterController> controlCenterControllerProvider;
    private final a_2<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider;
    private final a_2<GestureDispatcher> gestureDispatcherProvider;
    private final a_2<MainPanelController> mainPanelControllerProvider;
    private final a_2<SpreadRowsController> spreadRowsControllerProvider;
    private final a_2<Lifecycle> lifecycleProvider;
    private final a_2<Executor> uiExecutorProvider;
    private final a_2<ControlCenterWindowViewImpl> windowViewProvider;

    /**
     * bgExecutorProvider and uiExecutorProvider share a type, so swapping them still compiles but
     * hands background work to the UI executor and the reverse. Keep their order identical here,
     * in create, and in newInstance.
     */
    public BrightnessSliderController_Factory(a_2<ConstraintLayout> bigTileGroupProvider, a_2<ControlCenterWindowViewImpl> windowViewProvider, a_2<Lifecycle> lifecycleProvider, a_2<MainPanelController> mainPanelControllerProvider, a_2<BlurController> blurControllerProvider, a_2<ControlCenterController> controlCenterControllerProvider, a_2<Executor> bgExecutorProvider, a_2<Executor> uiExecutorProvider, a_2<SpreadRowsController> spreadRowsControllerProvider, a_2<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider, a_2<GestureDispatcher> gestureDispatcherProvider, a_2<ActivityStarter> activityStarterProvider) {
        this.bigTileGroupProvider = bigTileGroupProvider;
        this.windowViewProvider = windowViewProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.mainPanelControllerProvider = mainPanelControllerProvider;
        this.blurControllerProvider = blurControllerProvider;
        this.controlCenterControllerProvider = controlCenterControllerProvider;
        this.bgExecutorProvider = bgExecutorProvider;
        this.uiExecutorProvider = uiExecutorProvider;
        this.spreadRowsControllerProvider = spreadRowsControllerProvider;
        this.controlCenterWindowViewControllerProvider = controlCenterWindowViewControllerProvider;
        this.gestureDispatcherProvider = gestureDispatcherProvider;
        this.activityStarterProvider = activityStarterProvider;
    }

    /**
     * Same parameter order as the constructor, including the executor pair; callers depend on this
     * positional order.
     */
    public static BrightnessSliderController_Factory create(a_2<ConstraintLayout> bigTileGroupProvider, a_2<ControlCenterWindowViewImpl> windowViewProvider, a_2<Lifecycle> lifecycleProvider, a_2<MainPanelController> mainPanelControllerProvider, a_2<BlurController> blurControllerProvider, a_2<ControlCenterController> controlCenterControllerProvider, a_2<Executor> bgExecutorProvider, a_2<Executor> uiExecutorProvider, a_2<SpreadRowsController> spreadRowsControllerProvider, a_2<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider, a_2<GestureDispatcher> gestureDispatcherProvider, a_2<ActivityStarter> activityStarterProvider) {
        return new BrightnessSliderController_Factory(bigTileGroupProvider, windowViewProvider, lifecycleProvider, mainPanelControllerProvider, blurControllerProvider, controlCenterControllerProvider, bgExecutorProvider, uiExecutorProvider, spreadRowsControllerProvider, controlCenterWindowViewControllerProvider, gestureDispatcherProvider, activityStarterProvider);
    }

    /**
     * The main panel, blur, spread rows and window view controllers are taken wrapped. The layout,
     * window view, lifecycle, executors, dispatcher and starter are taken already resolved.
     */
    public static BrightnessSliderController newInstance(ConstraintLayout bigTileGroup, ControlCenterWindowViewImpl windowView, Lifecycle lifecycle, a.a_2<MainPanelController> mainPanelController, a.a_2<BlurController> blurController, ControlCenterController controlCenterController, Executor bgExecutor, Executor uiExecutor, a.a_2<SpreadRowsController> spreadRowsController, a.a_2<ControlCenterWindowViewController> controlCenterWindowViewController, GestureDispatcher gestureDispatcher, ActivityStarter activityStarter) {
        return new BrightnessSliderController(bigTileGroup, windowView, lifecycle, mainPanelController, blurController, controlCenterController, bgExecutor, uiExecutor, spreadRowsController, controlCenterWindowViewController, gestureDispatcher, activityStarter);
    }

    @Override
    public BrightnessSliderController get() {
        // A new slider controller is built on every call. The background executor is fetched
        // before the UI executor to match the newInstance order, and four controllers are passed
        // wrapped through b_2.b.
        return newInstance(this.bigTileGroupProvider.get(), this.windowViewProvider.get(), this.lifecycleProvider.get(), b_2.b(this.mainPanelControllerProvider), b_2.b(this.blurControllerProvider), this.controlCenterControllerProvider.get(), this.bgExecutorProvider.get(), this.uiExecutorProvider.get(), b_2.b(this.spreadRowsControllerProvider), b_2.b(this.controlCenterWindowViewControllerProvider), this.gestureDispatcherProvider.get(), this.activityStarterProvider.get());
    }
}
