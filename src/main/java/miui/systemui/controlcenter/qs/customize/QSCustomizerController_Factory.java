/*
 * Builds QSCustomizerController objects for Dagger from one Provider per constructor argument. The
 * constructor and create() only store the providers and call none of them, so nothing is resolved
 * until get() runs. Each get() gathers the arguments and hands them to newInstance(), which calls
 * the controller constructor directly and can also be used without providers. The factory keeps no
 * controller of its own, so every get() yields a new controller.
 */
package miui.systemui.controlcenter.qs.customize;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import android.content.Context;

import com.android.systemui.plugins.miui.qs.MiuiQSHost;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.SecondaryPanelRouter;
import miui.systemui.controlcenter.panel.customize.CustomizePanel;
import miui.systemui.controlcenter.qs.QSController;
import miui.systemui.util.HapticFeedback;
import miui.systemui.util.concurrency.DelayableExecutor;

/**
 * As a Factory this class is also a javax.inject.Provider of QSCustomizerController; its nine
 * provider fields are final and set once.
 */
public final class QSCustomizerController_Factory implements Factory<QSCustomizerController> {
    /**
     * Two Context providers are held separately; get() passes this one's value as the first
     * constructor argument and sysUIContextProvider's as the second, so swapping the fields would
     * swap the contexts the controller receives.
     */
    private final Provider<Context> contextProvider;
    private final Provider<Context> sysUIContextProvider;
    private final Provider<CustomizePanel> customizePanelProvider;
    private final Provider<SecondaryPanelRouter> secondaryPanelRouterProvider;
    private final Provider<MiuiQSHost> hostProvider;
    private final Provider<TileQueryHelper> tileQueryHelperProvider;
    private final Provider<DelayableExecutor> uiExecutorProvider;
    /**
     * Never called by get() itself; it is only wrapped in a Lazy, so a QSController is obtained
     * only when the controller asks for it.
     */
    private final Provider<QSController> qsControllerProvider;
    private final Provider<HapticFeedback> hapticFeedbackProvider;

    /**
     * Only stores the providers and does no null checks, so a missing provider is not noticed
     * here.
     */
    public QSCustomizerController_Factory(Provider<Context> contextProvider,
                                          Provider<Context> sysUIContextProvider,
                                          Provider<CustomizePanel> customizePanelProvider,
                                          Provider<SecondaryPanelRouter> secondaryPanelRouterProvider,
                                          Provider<MiuiQSHost> hostProvider,
                                          Provider<TileQueryHelper> tileQueryHelperProvider,
                                          Provider<DelayableExecutor> uiExecutorProvider,
                                          Provider<QSController> qsControllerProvider,
                                          Provider<HapticFeedback> hapticFeedbackProvider) {
        this.contextProvider = contextProvider;
        this.sysUIContextProvider = sysUIContextProvider;
        this.customizePanelProvider = customizePanelProvider;
        this.secondaryPanelRouterProvider = secondaryPanelRouterProvider;
        this.hostProvider = hostProvider;
        this.tileQueryHelperProvider = tileQueryHelperProvider;
        this.uiExecutorProvider = uiExecutorProvider;
        this.qsControllerProvider = qsControllerProvider;
        this.hapticFeedbackProvider = hapticFeedbackProvider;
    }

    /**
     * Static entry point with the same parameters as the constructor; each call returns a new
     * factory around the given providers.
     */
    public static QSCustomizerController_Factory create(Provider<Context> contextProvider,
                                                        Provider<Context> sysUIContextProvider,
                                                        Provider<CustomizePanel> customizePanelProvider,
                                                        Provider<SecondaryPanelRouter> secondaryPanelRouterProvider,
                                                        Provider<MiuiQSHost> hostProvider,
                                                        Provider<TileQueryHelper> tileQueryHelperProvider,
                                                        Provider<DelayableExecutor> uiExecutorProvider,
                                                        Provider<QSController> qsControllerProvider,
                                                        Provider<HapticFeedback> hapticFeedbackProvider) {
        return new QSCustomizerController_Factory(contextProvider,
                sysUIContextProvider,
                customizePanelProvider,
                secondaryPanelRouterProvider,
                hostProvider,
                tileQueryHelperProvider,
                uiExecutorProvider,
                qsControllerProvider,
                hapticFeedbackProvider);
    }

    /**
     * Passes every argument unchanged and in the same order to the QSCustomizerController
     * constructor, so a change to that constructor's parameters must be made here, in get() and in
     * the fields together.
     */
    public static QSCustomizerController newInstance(Context context,
                                                     Context sysUIContext,
                                                     CustomizePanel customizePanel,
                                                     dagger.Lazy<SecondaryPanelRouter> secondaryPanelRouterLazy,
                                                     MiuiQSHost host,
                                                     TileQueryHelper tileQueryHelper,
                                                     DelayableExecutor uiExecutor,
                                                     dagger.Lazy<QSController> qsControllerLazy,
                                                     HapticFeedback hapticFeedback) {
        return new QSCustomizerController(context,
                sysUIContext,
                customizePanel,
                secondaryPanelRouterLazy,
                host,
                tileQueryHelper,
                uiExecutor,
                qsControllerLazy,
                hapticFeedback);
    }

    /**
     * Each call makes new DoubleCheck wrappers, and DoubleCheck keeps the first value it gets, so
     * a router or QS controller fetched through one controller's Lazy is cached for that
     * controller only.
     */
    @Override
    public QSCustomizerController get() {
        // The router and the QS controller are wrapped by DoubleCheck.lazy and passed as dagger.Lazy instead of
        // being resolved now, so those two objects are not created when the customizer is built.
        // The other seven providers are called at once, one get() each, in constructor order.
        return newInstance(contextProvider.get(),
                sysUIContextProvider.get(),
                customizePanelProvider.get(),
                DoubleCheck.lazy(secondaryPanelRouterProvider),
                hostProvider.get(),
                tileQueryHelperProvider.get(),
                uiExecutorProvider.get(),
                DoubleCheck.lazy(qsControllerProvider),
                hapticFeedbackProvider.get());
    }
}
