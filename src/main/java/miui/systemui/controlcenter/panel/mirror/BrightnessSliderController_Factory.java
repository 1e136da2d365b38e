/*
 * Assembles BrightnessSliderController instances for Dagger from twelve providers: a
 * ConstraintLayout, the ControlCenterWindowViewImpl, a Lifecycle, two Executors, the
 * ControlCenterController, a GestureDispatcher, an ActivityStarter and four panel controllers.
 * create keeps the providers, and each get call pulls eight values directly. The main panel, blur,
 * spread rows and window view controllers are passed as dagger.Lazy handles to newInstance, which
 * calls the slider controller constructor. These handles resolve on the slider controller's first
 * get of each, so building a slider does not build those four controllers.
 */
package miui.systemui.controlcenter.panel.mirror;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.android.systemui.plugins.ActivityStarter;
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.controlcenter.panel.main.SpreadRowsController;
import miui.systemui.controlcenter.windowview.BlurController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;
import miui.systemui.controlcenter.windowview.GestureDispatcher;

/**
 * Twelve final provider fields, set once in the constructor. The two Provider<Executor> fields
 * differ only by name.
 */
public final class BrightnessSliderController_Factory implements Factory<BrightnessSliderController> {
    private final Provider<ConstraintLayout> bigTileGroupProvider;
    private final Provider<Executor> bgExecutorProvider;
    private final Provider<BlurController> blurControllerProvider;
    private final Provider<ActivityStarter> activityStarterProvider;
    private final Provider<ControlCenterController> controlCenterControllerProvider;
    private final Provider<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider;
    private final Provider<GestureDispatcher> gestureDispatcherProvider;
    private final Provider<MainPanelController> mainPanelControllerProvider;
    private final Provider<SpreadRowsController> spreadRowsControllerProvider;
    private final Provider<Lifecycle> lifecycleProvider;
    /**
     * Differs from bgExecutorProvider only by the constructor slot it is filled from. Both have
     * the same type, so nothing but position keeps them apart.
     */
    private final Provider<Executor> uiExecutorProvider;
    private final Provider<ControlCenterWindowViewImpl> windowViewProvider;

    /**
     * Both executor parameters are Provider<Executor>, so passing them in swapped order still
     * compiles but runs background work and UI work on each other's executor. Keep this order in
     * step with create and newInstance.
     */
    public BrightnessSliderController_Factory(Provider<ConstraintLayout> bigTileGroupProvider, Provider<ControlCenterWindowViewImpl> windowViewProvider, Provider<Lifecycle> lifecycleProvider, Provider<MainPanelController> mainPanelControllerProvider, Provider<BlurController> blurControllerProvider, Provider<ControlCenterController> controlCenterControllerProvider, Provider<Executor> bgExecutorProvider, Provider<Executor> uiExecutorProvider, Provider<SpreadRowsController> spreadRowsControllerProvider, Provider<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider, Provider<GestureDispatcher> gestureDispatcherProvider, Provider<ActivityStarter> activityStarterProvider) {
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
     * Static entry point that forwards to the constructor in the same argument order and returns a
     * new factory on each call.
     */
    public static BrightnessSliderController_Factory create(Provider<ConstraintLayout> bigTileGroupProvider, Provider<ControlCenterWindowViewImpl> windowViewProvider, Provider<Lifecycle> lifecycleProvider, Provider<MainPanelController> mainPanelControllerProvider, Provider<BlurController> blurControllerProvider, Provider<ControlCenterController> controlCenterControllerProvider, Provider<Executor> bgExecutorProvider, Provider<Executor> uiExecutorProvider, Provider<SpreadRowsController> spreadRowsControllerProvider, Provider<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider, Provider<GestureDispatcher> gestureDispatcherProvider, Provider<ActivityStarter> activityStarterProvider) {
        return new BrightnessSliderController_Factory(bigTileGroupProvider, windowViewProvider, lifecycleProvider, mainPanelControllerProvider, blurControllerProvider, controlCenterControllerProvider, bgExecutorProvider, uiExecutorProvider, spreadRowsControllerProvider, controlCenterWindowViewControllerProvider, gestureDispatcherProvider, activityStarterProvider);
    }

    /**
     * Constructs a controller from resolved values, with bgExecutor again placed before
     * uiExecutor. The four dagger.Lazy parameters may be any Lazy implementation, such as one
     * wrapping a ready instance in a test.
     */
    public static BrightnessSliderController newInstance(ConstraintLayout bigTileGroup, ControlCenterWindowViewImpl windowView, Lifecycle lifecycle, dagger.Lazy<MainPanelController> mainPanelController, dagger.Lazy<BlurController> blurController, ControlCenterController controlCenterController, Executor bgExecutor, Executor uiExecutor, dagger.Lazy<SpreadRowsController> spreadRowsController, dagger.Lazy<ControlCenterWindowViewController> controlCenterWindowViewController, GestureDispatcher gestureDispatcher, ActivityStarter activityStarter) {
        return new BrightnessSliderController(bigTileGroup, windowView, lifecycle, mainPanelController, blurController, controlCenterController, bgExecutor, uiExecutor, spreadRowsController, controlCenterWindowViewController, gestureDispatcher, activityStarter);
    }

    /**
     * Each call also makes four new DoubleCheck wrappers, so Lazy caching is per controller. Two
     * sliders built by two get calls each resolve mainPanelController through their own handle,
     * and they reach the same object only if the provider itself returns it.
     */
    @Override
    public BrightnessSliderController get() {
        // A new slider controller is built on every call. The background executor is fetched
        // before the UI executor to match the newInstance order, and four controllers are passed
        // wrapped through DoubleCheck.lazy.
        return newInstance(this.bigTileGroupProvider.get(), this.windowViewProvider.get(), this.lifecycleProvider.get(), DoubleCheck.lazy(this.mainPanelControllerProvider), DoubleCheck.lazy(this.blurControllerProvider), this.controlCenterControllerProvider.get(), this.bgExecutorProvider.get(), this.uiExecutorProvider.get(), DoubleCheck.lazy(this.spreadRowsControllerProvider), DoubleCheck.lazy(this.controlCenterWindowViewControllerProvider), this.gestureDispatcherProvider.get(), this.activityStarterProvider.get());
    }
}
