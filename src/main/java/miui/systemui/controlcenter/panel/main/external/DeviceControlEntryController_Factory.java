/*
 * Builds DeviceControlEntryController instances for Dagger from eleven providers held in final
 * fields. create stores the providers in a new factory. Each get() call then reads current values
 * from eight of them and wraps the other three in DoubleCheck.lazy, so those three are not built
 * until the controller first asks for them. It hands everything to newInstance, which calls the
 * constructor. Taking ExternalEntriesController lazily means building this controller never calls
 * into ExternalEntriesController_Factory, whose own get() needs a finished
 * DeviceControlEntryController.
 */
package miui.systemui.controlcenter.panel.main.external;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import android.content.Context;
import android.os.Handler;

import com.android.systemui.plugins.ActivityStarter;
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;
import com.android.systemui.plugins.statusbar.StatusBarStateController;

import java.util.Optional;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.SecondaryPanelRouter;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;
import miui.systemui.devicecontrols.DeviceControlsPresenter;
import miui.systemui.util.HapticFeedback;

public final class DeviceControlEntryController_Factory implements Factory<DeviceControlEntryController> {
    /**
     * Fields are ordered by name, not by parameter position. The constructor, create and
     * newInstance all use the order that begins with context, and callers must follow that order.
     */
    private final Provider<ActivityStarter> activityStarterProvider;
    private final Provider<Handler> bgHandlerProvider;
    private final Provider<ControlCenterController> controlCenterControllerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Optional<DeviceControlsPresenter>> deviceControlsPresenterProvider;
    private final Provider<ExternalEntriesController> externalEntriesControllerProvider;
    private final Provider<HapticFeedback> hapticFeedbackProvider;
    private final Provider<Executor> mainExecutorProvider;
    private final Provider<SecondaryPanelRouter> secondaryPanelRouterProvider;
    private final Provider<StatusBarStateController> statusBarStateControllerProvider;
    private final Provider<ControlCenterWindowViewController> windowViewControllerProvider;

    /**
     * Only stores the references and calls no provider, so the dependencies may still be unbuilt
     * when the factory itself is created. No null check happens here.
     */
    public DeviceControlEntryController_Factory(Provider<Context> context, Provider<ExternalEntriesController> externalEntriesController, Provider<ControlCenterWindowViewController> windowViewController, Provider<ActivityStarter> activityStarterProvider, Provider<Handler> bgHandlerProvider, Provider<Executor> mainExecutorProvider, Provider<HapticFeedback> hapticFeedbackProvider, Provider<SecondaryPanelRouter> secondaryPanelRouter, Provider<Optional<DeviceControlsPresenter>> deviceControlsPresenter, Provider<StatusBarStateController> statusBarStateController, Provider<ControlCenterController> controlCenterController) {
        this.contextProvider = context;
        this.externalEntriesControllerProvider = externalEntriesController;
        this.windowViewControllerProvider = windowViewController;
        this.activityStarterProvider = activityStarterProvider;
        this.bgHandlerProvider = bgHandlerProvider;
        this.mainExecutorProvider = mainExecutorProvider;
        this.hapticFeedbackProvider = hapticFeedbackProvider;
        this.secondaryPanelRouterProvider = secondaryPanelRouter;
        this.deviceControlsPresenterProvider = deviceControlsPresenter;
        this.statusBarStateControllerProvider = statusBarStateController;
        this.controlCenterControllerProvider = controlCenterController;
    }

    /**
     * Eight arguments are resolved with get() at call time. External entries, window view and
     * secondary panel router are passed through DoubleCheck.lazy instead, matching the dagger.Lazy parameters of
     * newInstance.
     */
    @Override
    public DeviceControlEntryController get() {
        // Arguments are evaluated left to right, so a provider that throws stops every later get()
        // from running. DoubleCheck.lazy does not call its provider, so the three lazy
        // dependencies are untouched at this point. Every call builds a new controller with its
        // own three Lazy wrappers. A wrapper caches its value after its first get(), so that
        // cached value is shared only within one controller, never across controllers.
        return newInstance(this.contextProvider.get(), DoubleCheck.lazy(this.externalEntriesControllerProvider), DoubleCheck.lazy(this.windowViewControllerProvider), this.activityStarterProvider.get(), this.bgHandlerProvider.get(), this.mainExecutorProvider.get(), this.hapticFeedbackProvider.get(), DoubleCheck.lazy(this.secondaryPanelRouterProvider), this.deviceControlsPresenterProvider.get(), this.statusBarStateControllerProvider.get(), this.controlCenterControllerProvider.get());
    }

    /**
     * Static entry point used instead of the constructor. It takes the same eleven providers in
     * the same order and only forwards them, so any failure in a provider appears when get() runs,
     * not here.
     */
    public static DeviceControlEntryController_Factory create(Provider<Context> context, Provider<ExternalEntriesController> externalEntriesController, Provider<ControlCenterWindowViewController> windowViewController, Provider<ActivityStarter> activityStarterProvider, Provider<Handler> bgHandlerProvider, Provider<Executor> mainExecutorProvider, Provider<HapticFeedback> hapticFeedbackProvider, Provider<SecondaryPanelRouter> secondaryPanelRouter, Provider<Optional<DeviceControlsPresenter>> deviceControlsPresenter, Provider<StatusBarStateController> statusBarStateController, Provider<ControlCenterController> controlCenterController) {
        return new DeviceControlEntryController_Factory(context, externalEntriesController, windowViewController, activityStarterProvider, bgHandlerProvider, mainExecutorProvider, hapticFeedbackProvider, secondaryPanelRouter, deviceControlsPresenter, statusBarStateController, controlCenterController);
    }

    /**
     * Direct construction path that bypasses the providers. The three dagger.Lazy arguments must be
     * supplied by the caller in the same form get() produces. The Optional presenter may be empty,
     * and it is forwarded as is.
     */
    public static DeviceControlEntryController newInstance(Context context, dagger.Lazy<ExternalEntriesController> externalEntriesController, dagger.Lazy<ControlCenterWindowViewController> windowViewController, ActivityStarter activityStarter, Handler bgHandler, Executor mainExecutor, HapticFeedback hapticFeedback, dagger.Lazy<SecondaryPanelRouter> secondaryPanelRouter, Optional<DeviceControlsPresenter> deviceControlsPresenter, StatusBarStateController statusBarStateController, ControlCenterController controlCenterController) {
        // Arguments reach the constructor unchanged and in the same order. An empty Optional is
        // not replaced or checked, so the controller must cope with having no presenter.
        return new DeviceControlEntryController(context, externalEntriesController, windowViewController, activityStarter, bgHandler, mainExecutor, hapticFeedback, secondaryPanelRouter, deviceControlsPresenter, statusBarStateController, controlCenterController);
    }
}
