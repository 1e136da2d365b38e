/*
 * Supplies BigTileViewController.Factory to dependency injection from six providers. get() wraps
 * the QSController and MiuiQSHost providers in DoubleCheck.lazy, so those two are resolved only
 * when the Factory first creates a controller and are then reused, while the other four are
 * resolved right away.
 */
package miui.systemui.controlcenter.qs.tileview;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;
import com.android.systemui.plugins.miui.qs.MiuiQSHost;

import javax.inject.Provider;

import miui.systemui.controlcenter.qs.QSController;
import miui.systemui.controlcenter.windowview.GestureDispatcher;
import miui.systemui.util.HapticFeedback;
import miui.systemui.util.concurrency.DelayableExecutor;

public final class BigTileViewController_Factory_Factory implements Factory<BigTileViewController.Factory> {
    private final Provider<ControlCenterController> controlCenterControllerProvider;
    private final Provider<GestureDispatcher> gestureDispatcherProvider;
    private final Provider<HapticFeedback> hapticFeedbackProvider;
    private final Provider<QSController> qsControllerProvider;
    private final Provider<MiuiQSHost> qsHostProvider;
    private final Provider<DelayableExecutor> uiExecutorProvider;

    public BigTileViewController_Factory_Factory(Provider<QSController> qsControllerProvider, Provider<MiuiQSHost> qsHostProvider, Provider<GestureDispatcher> gestureDispatcherProvider, Provider<DelayableExecutor> uiExecutorProvider, Provider<ControlCenterController> controlCenterControllerProvider, Provider<HapticFeedback> hapticFeedbackProvider) {
        this.qsControllerProvider = qsControllerProvider;
        this.qsHostProvider = qsHostProvider;
        this.gestureDispatcherProvider = gestureDispatcherProvider;
        this.uiExecutorProvider = uiExecutorProvider;
        this.controlCenterControllerProvider = controlCenterControllerProvider;
        this.hapticFeedbackProvider = hapticFeedbackProvider;
    }

    @Override
    public BigTileViewController.Factory get() {
        // Each call builds a new Factory with new lazy wrappers, so the caching of the two lazy
        // dependencies applies per Factory instance.
        return newInstance(DoubleCheck.lazy(this.qsControllerProvider), DoubleCheck.lazy(this.qsHostProvider), this.gestureDispatcherProvider.get(), this.uiExecutorProvider.get(), this.controlCenterControllerProvider.get(), this.hapticFeedbackProvider.get());
    }

    /**
     * Stores the providers without resolving any of them; nothing is created until get() is
     * called.
     */
    public static final BigTileViewController_Factory_Factory create(Provider<QSController> qsControllerProvider, Provider<MiuiQSHost> qsHostProvider, Provider<GestureDispatcher> gestureDispatcherProvider, Provider<DelayableExecutor> uiExecutorProvider, Provider<ControlCenterController> controlCenterControllerProvider, Provider<HapticFeedback> hapticFeedbackProvider) {
        return new BigTileViewController_Factory_Factory(qsControllerProvider, qsHostProvider, gestureDispatcherProvider, uiExecutorProvider, controlCenterControllerProvider, hapticFeedbackProvider);
    }

    /**
     * Builds a Factory straight from already resolved or lazy values, bypassing the providers.
     */
    public static final BigTileViewController.Factory newInstance(Lazy<QSController> qsController, Lazy<MiuiQSHost> qsHost, GestureDispatcher gestureDispatcher, DelayableExecutor uiExecutor, ControlCenterController controlCenterController, HapticFeedback hapticFeedback) {
        return new BigTileViewController.Factory(qsController, qsHost, gestureDispatcher, uiExecutor, controlCenterController, hapticFeedback);
    }
}
