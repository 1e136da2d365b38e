package miui.systemui.controlcenter.volume;

import a.a.b_2;
import a.a.c_2;

import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.concurrent.Executor;

import javax.a.a_2;

import miui.systemui.broadcast.BroadcastDispatcher;
import miui.systemui.controlcenter.brightness.ToggleSliderController;
import miui.systemui.controlcenter.panel.main.qs.QSPanelController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;
import miui.systemui.util.HapticFeedback;
import miui.systemui.util.concurrency.DelayableExecutor;

/**
 * Builds a VolumeSliderController from its providers. Each get() call builds a new controller and
 * draws fresh values from every provider.
 */
public final class VolumeSliderController_Factory implements c_2<VolumeSliderController> {
    private final a_2<ConstraintLayout> bigTileGroupProvider;
    private final a_2<Executor> uiExecutorProvider;
    private final a_2<DelayableExecutor> bgExecutorProvider;
    private final a_2<Handler> bgHandlerProvider;
    private final a_2<Handler> uiHandlerProvider;
    private final a_2<BroadcastDispatcher> broadcastDispatcherProvider;
    private final a_2<HapticFeedback> hapticFeedbackProvider;
    private final a_2<ToggleSliderController.Factory> sliderFactoryProvider;
    private final a_2<QSPanelController> qsPanelProvider;
    private final a_2<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider;

    /**
     * The parameter order here differs from the field order. create() and newInstance() use this
     * same order, so callers must pass providers by position in this order, not the field order.
     */
    public VolumeSliderController_Factory(a_2<ConstraintLayout> bigTileGroupProvider,
                                          a_2<ToggleSliderController.Factory> sliderFactoryProvider, a_2<QSPanelController> qsPanelProvider, a_2<Handler> uiHandlerProvider,
                                          a_2<DelayableExecutor> bgExecutorProvider, a_2<Handler> bgHandlerProvider,
                                          a_2<BroadcastDispatcher> broadcastDispatcherProvider, a_2<HapticFeedback> hapticFeedbackProvider,
                                          a_2<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider,
                                          a_2<Executor> uiExecutorProvider) {
        this.bigTileGroupProvider = bigTileGroupProvider;
        this.sliderFactoryProvider = sliderFactoryProvider;
        this.qsPanelProvider = qsPanelProvider;
        this.uiHandlerProvider = uiHandlerProvider;
        this.bgExecutorProvider = bgExecutorProvider;
        this.bgHandlerProvider = bgHandlerProvider;
        this.broadcastDispatcherProvider = broadcastDispatcherProvider;
        this.hapticFeedbackProvider = hapticFeedbackProvider;
        this.controlCenterWindowViewControllerProvider = controlCenterWindowViewControllerProvider;
        this.uiExecutorProvider = uiExecutorProvider;
    }

    @Override
    public VolumeSliderController get() {
        // The QS panel and window view controller are passed through b_2.b instead of get(), so
        // the controller receives a wrapper it can resolve later. The other eight dependencies are
        // resolved right here, at construction time.
        return newInstance(bigTileGroupProvider.get(), sliderFactoryProvider.get(),
                b_2.b(qsPanelProvider), uiHandlerProvider.get(), bgExecutorProvider.get(),
                bgHandlerProvider.get(), broadcastDispatcherProvider.get(),
                hapticFeedbackProvider.get(), b_2.b(controlCenterWindowViewControllerProvider),
                uiExecutorProvider.get());
    }

    /**
     * Static entry point that wraps the ten providers without resolving any of them. Nothing is
     * fetched until get() runs.
     */
    public static VolumeSliderController_Factory create(a_2<ConstraintLayout> bigTileGroupProvider,
                                                        a_2<ToggleSliderController.Factory> sliderFactoryProvider, a_2<QSPanelController> qsPanelProvider, a_2<Handler> uiHandlerProvider,
                                                        a_2<DelayableExecutor> bgExecutorProvider, a_2<Handler> bgHandlerProvider,
                                                        a_2<BroadcastDispatcher> broadcastDispatcherProvider, a_2<HapticFeedback> hapticFeedbackProvider,
                                                        a_2<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider, a_2<Executor> uiExecutorProvider) {
        return new VolumeSliderController_Factory(bigTileGroupProvider, sliderFactoryProvider, qsPanelProvider, uiHandlerProvider, bgExecutorProvider, bgHandlerProvider, broadcastDispatcherProvider, hapticFeedbackProvider, controlCenterWindowViewControllerProvider, uiExecutorProvider);
    }

    /**
     * Builds the controller directly from resolved values. The two wrapped arguments must already
     * be the a.a_2 wrappers, not plain instances.
     */
    public static VolumeSliderController newInstance(ConstraintLayout bigTileGroup,
                                                     ToggleSliderController.Factory sliderFactory, a.a_2<QSPanelController> qsPanel,
                                                     Handler uiHandler, DelayableExecutor bgExecutor, Handler bgHandler,
                                                     BroadcastDispatcher broadcastDispatcher, HapticFeedback hapticFeedback,
                                                     a.a_2<ControlCenterWindowViewController> controlCenterWindowViewController, Executor uiExecutor) {
        return new VolumeSliderController(bigTileGroup, sliderFactory, qsPanel, uiHandler,
                bgExecutor, bgHandler, broadcastDispatcher, hapticFeedback,
                controlCenterWindowViewController, uiExecutor);
    }
}
