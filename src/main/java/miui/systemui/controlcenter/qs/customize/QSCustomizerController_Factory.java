package miui.systemui.controlcenter.qs.customize;

import a.a.b_2;
import a.a.c_2;

import android.content.Context;

import com.android.systemui.plugins.miui.qs.MiuiQSHost;

import javax.a.a_2;

import miui.systemui.controlcenter.panel.SecondaryPanelRouter;
import miui.systemui.controlcenter.panel.customize.CustomizePanel;
import miui.systemui.controlcenter.qs.QSController;
import miui.systemui.util.HapticFeedback;
import miui.systemui.util.concurrency.DelayableExecutor;

/**
 * Builds a new QSCustomizerController on every get(); nothing is cached here.
 */
public final class QSCustomizerController_Factory implements c_2<QSCustomizerController> {
    private final a_2<Context> contextProvider;
    private final a_2<Context> sysUIContextProvider;
    private final a_2<CustomizePanel> customizePanelProvider;
    private final a_2<SecondaryPanelRouter> secondaryPanelRouterProvider;
    private final a_2<MiuiQSHost> hostProvider;
    private final a_2<TileQueryHelper> tileQueryHelperProvider;
    private final a_2<DelayableExecutor> uiExecutorProvider;
    private final a_2<QSController> qsControllerProvider;
    private final a_2<HapticFeedback> hapticFeedbackProvider;

    /**
     * Only stores the providers; none is called until get().
     */
    public QSCustomizerController_Factory(a_2<Context> contextProvider,
                                          a_2<Context> sysUIContextProvider,
                                          a_2<CustomizePanel> customizePanelProvider,
                                          a_2<SecondaryPanelRouter> secondaryPanelRouterProvider,
                                          a_2<MiuiQSHost> hostProvider,
                                          a_2<TileQueryHelper> tileQueryHelperProvider,
                                          a_2<DelayableExecutor> uiExecutorProvider,
                                          a_2<QSController> qsControllerProvider,
                                          a_2<HapticFeedback> hapticFeedbackProvider) {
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
     * Static entry point that just forwards to the constructor. Keep its parameter order in step
     * with the constructor, because the two Context providers cannot be told apart by type.
     */
    public static QSCustomizerController_Factory create(a_2<Context> contextProvider,
                                                        a_2<Context> sysUIContextProvider,
                                                        a_2<CustomizePanel> customizePanelProvider,
                                                        a_2<SecondaryPanelRouter> secondaryPanelRouterProvider,
                                                        a_2<MiuiQSHost> hostProvider,
                                                        a_2<TileQueryHelper> tileQueryHelperProvider,
                                                        a_2<DelayableExecutor> uiExecutorProvider,
                                                        a_2<QSController> qsControllerProvider,
                                                        a_2<HapticFeedback> hapticFeedbackProvider) {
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
     * Argument order must match the QSCustomizerController constructor exactly. Both Context
     * parameters have the same type, so swapping context and sysUIContext still compiles but hands
     * each one the wrong context.
     */
    public static QSCustomizerController newInstance(Context context,
                                                     Context sysUIContext,
                                                     CustomizePanel customizePanel,
                                                     a.a_2<SecondaryPanelRouter> secondaryPanelRouterLazy,
                                                     MiuiQSHost host,
                                                     TileQueryHelper tileQueryHelper,
                                                     DelayableExecutor uiExecutor,
                                                     a.a_2<QSController> qsControllerLazy,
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

    @Override
    public QSCustomizerController get() {
        // The router and the QS controller are wrapped by b_2.b and passed as a.a_2 instead of
        // being resolved now, so those two objects are not created when the customizer is built.
        // The other seven providers are called at once, one get() each, in constructor order.
        return newInstance(contextProvider.get(),
                sysUIContextProvider.get(),
                customizePanelProvider.get(),
                b_2.b(secondaryPanelRouterProvider),
                hostProvider.get(),
                tileQueryHelperProvider.get(),
                uiExecutorProvider.get(),
                b_2.b(qsControllerProvider),
                hapticFeedbackProvider.get());
    }
}
