/*
 * Builds VolumeSliderController instances for Dagger from ten providers. The constructor and
 * create only store the providers and call none of them. get() resolves eight of them and wraps
 * the QS panel and window view controller providers in DoubleCheck.lazy. DoubleCheck.lazy calls a
 * provider at most once, on the wrapper's first get(), and then caches the result. newInstance
 * only forwards its arguments to the controller constructor, so it can also be called directly
 * with resolved values and Lazy wrappers. The constructor, create, newInstance and the controller
 * constructor all take their arguments in the same order, which differs from the order of the
 * fields.
 */
package miui.systemui.controlcenter.volume;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import miui.systemui.broadcast.BroadcastDispatcher;
import miui.systemui.controlcenter.brightness.ToggleSliderController;
import miui.systemui.controlcenter.panel.main.qs.QSPanelController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;
import miui.systemui.util.HapticFeedback;
import miui.systemui.util.concurrency.DelayableExecutor;

public final class VolumeSliderController_Factory implements Factory<VolumeSliderController> {
    /**
     * Each provider is kept exactly as given. Because none is called before get(), a provider that
     * cannot yet produce a value does not stop the factory itself from being built.
     */
    private final Provider<ConstraintLayout> bigTileGroupProvider;
    private final Provider<Executor> uiExecutorProvider;
    private final Provider<DelayableExecutor> bgExecutorProvider;
    private final Provider<Handler> bgHandlerProvider;
    /**
     * Two providers share the Handler type and are told apart only by position. Swapping
     * uiHandlerProvider and bgHandlerProvider in a constructor or create call still compiles, and
     * the controller silently gets the other handler.
     */
    private final Provider<Handler> uiHandlerProvider;
    private final Provider<BroadcastDispatcher> broadcastDispatcherProvider;
    private final Provider<HapticFeedback> hapticFeedbackProvider;
    private final Provider<ToggleSliderController.Factory> sliderFactoryProvider;
    private final Provider<QSPanelController> qsPanelProvider;
    private final Provider<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider;

    /**
     * create forwards its arguments here in this same order. A new dependency must therefore go in
     * the matching position here, in create, in newInstance and in the controller constructor.
     */
    public VolumeSliderController_Factory(Provider<ConstraintLayout> bigTileGroupProvider,
                                          Provider<ToggleSliderController.Factory> sliderFactoryProvider, Provider<QSPanelController> qsPanelProvider, Provider<Handler> uiHandlerProvider,
                                          Provider<DelayableExecutor> bgExecutorProvider, Provider<Handler> bgHandlerProvider,
                                          Provider<BroadcastDispatcher> broadcastDispatcherProvider, Provider<HapticFeedback> hapticFeedbackProvider,
                                          Provider<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider,
                                          Provider<Executor> uiExecutorProvider) {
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

    /**
     * Each call constructs a new controller and calls the eight plain providers again. Any
     * exception from one of them surfaces here, before the controller exists.
     */
    @Override
    public VolumeSliderController get() {
        // The QS panel and window view controller are passed through DoubleCheck.lazy instead of get(), so
        // the controller receives a wrapper it can resolve later. The other eight dependencies are
        // resolved right here, at construction time.
        return newInstance(bigTileGroupProvider.get(), sliderFactoryProvider.get(),
                DoubleCheck.lazy(qsPanelProvider), uiHandlerProvider.get(), bgExecutorProvider.get(),
                bgHandlerProvider.get(), broadcastDispatcherProvider.get(),
                hapticFeedbackProvider.get(), DoubleCheck.lazy(controlCenterWindowViewControllerProvider),
                uiExecutorProvider.get());
    }

    /**
     * Static alternative to the constructor with identical arguments in identical order. No
     * provider is resolved until get() runs.
     */
    public static VolumeSliderController_Factory create(Provider<ConstraintLayout> bigTileGroupProvider,
                                                        Provider<ToggleSliderController.Factory> sliderFactoryProvider, Provider<QSPanelController> qsPanelProvider, Provider<Handler> uiHandlerProvider,
                                                        Provider<DelayableExecutor> bgExecutorProvider, Provider<Handler> bgHandlerProvider,
                                                        Provider<BroadcastDispatcher> broadcastDispatcherProvider, Provider<HapticFeedback> hapticFeedbackProvider,
                                                        Provider<ControlCenterWindowViewController> controlCenterWindowViewControllerProvider, Provider<Executor> uiExecutorProvider) {
        return new VolumeSliderController_Factory(bigTileGroupProvider, sliderFactoryProvider, qsPanelProvider, uiHandlerProvider, bgExecutorProvider, bgHandlerProvider, broadcastDispatcherProvider, hapticFeedbackProvider, controlCenterWindowViewControllerProvider, uiExecutorProvider);
    }

    /**
     * Builds the controller directly from resolved values. The two wrapped arguments must already
     * be the dagger.Lazy wrappers, not plain instances.
     */
    public static VolumeSliderController newInstance(ConstraintLayout bigTileGroup,
                                                     ToggleSliderController.Factory sliderFactory, dagger.Lazy<QSPanelController> qsPanel,
                                                     Handler uiHandler, DelayableExecutor bgExecutor, Handler bgHandler,
                                                     BroadcastDispatcher broadcastDispatcher, HapticFeedback hapticFeedback,
                                                     dagger.Lazy<ControlCenterWindowViewController> controlCenterWindowViewController, Executor uiExecutor) {
        // Arguments pass through unchanged, without null checks or wrapping. A caller of
        // newInstance gets deferred resolution only for the values it supplies as Lazy.
        return new VolumeSliderController(bigTileGroup, sliderFactory, qsPanel, uiHandler,
                bgExecutor, bgHandler, broadcastDispatcher, hapticFeedback,
                controlCenterWindowViewController, uiExecutor);
    }
}
