/*
 * Builds MiSmartHubEntryController instances for dependency injection, keeping one provider per
 * constructor argument and resolving them only when get is called. The external entries controller
 * and the main panel controller reach the controller as DoubleCheck.lazy wrappers. The context,
 * activity starter, both executors, MiLink controller, haptic feedback and main handler are
 * fetched directly. create and the constructor only store providers, and newInstance is the one
 * place that invokes the controller constructor.
 */
package miui.systemui.controlcenter.panel.main.external;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import android.content.Context;
import android.os.Handler;

import com.android.systemui.plugins.ActivityStarter;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.util.HapticFeedback;
import miui.systemui.util.MiLinkController;
import miui.systemui.util.concurrency.DelayableExecutor;

public final class MiSmartHubEntryController_Factory implements Factory<MiSmartHubEntryController> {
  private final Provider<Context> contextProvider;

  private final Provider<ExternalEntriesController> externalEntriesControllerProvider;

  private final Provider<ActivityStarter> activityStarterProvider;

  /**
   * uiExecutorProvider and bgExecutorProvider have the same type, so only their position in the
   * constructor and in get tells them apart; swapping them would hand the controller the wrong
   * executor with no compile error.
   */
  private final Provider<DelayableExecutor> uiExecutorProvider;

  private final Provider<DelayableExecutor> bgExecutorProvider;

  private final Provider<MainPanelController> mainPanelControllerProvider;

  private final Provider<MiLinkController> miLinkControllerProvider;

  private final Provider<HapticFeedback> hapticFeedbackProvider;

  private final Provider<Handler> mainHandlerProvider;

  public MiSmartHubEntryController_Factory(Provider<Context> contextProvider,
      Provider<ExternalEntriesController> externalEntriesControllerProvider,
      Provider<ActivityStarter> activityStarterProvider,
      Provider<DelayableExecutor> uiExecutorProvider,
      Provider<DelayableExecutor> bgExecutorProvider,
      Provider<MainPanelController> mainPanelControllerProvider,
      Provider<MiLinkController> miLinkControllerProvider,
      Provider<HapticFeedback> hapticFeedbackProvider, Provider<Handler> mainHandlerProvider) {
    this.contextProvider = contextProvider;
    this.externalEntriesControllerProvider = externalEntriesControllerProvider;
    this.activityStarterProvider = activityStarterProvider;
    this.uiExecutorProvider = uiExecutorProvider;
    this.bgExecutorProvider = bgExecutorProvider;
    this.mainPanelControllerProvider = mainPanelControllerProvider;
    this.miLinkControllerProvider = miLinkControllerProvider;
    this.hapticFeedbackProvider = hapticFeedbackProvider;
    this.mainHandlerProvider = mainHandlerProvider;
  }

  public static MiSmartHubEntryController_Factory create(Provider<Context> contextProvider,
      Provider<ExternalEntriesController> externalEntriesControllerProvider,
      Provider<ActivityStarter> activityStarterProvider,
      Provider<DelayableExecutor> uiExecutorProvider,
      Provider<DelayableExecutor> bgExecutorProvider,
      Provider<MainPanelController> mainPanelControllerProvider,
      Provider<MiLinkController> miLinkControllerProvider,
      Provider<HapticFeedback> hapticFeedbackProvider, Provider<Handler> mainHandlerProvider) {
    return new MiSmartHubEntryController_Factory(contextProvider, externalEntriesControllerProvider, activityStarterProvider, uiExecutorProvider, bgExecutorProvider, mainPanelControllerProvider, miLinkControllerProvider, hapticFeedbackProvider, mainHandlerProvider);
  }

  /**
   * The argument order must match MiSmartHubEntryController's constructor, where the fourth and
   * fifth arguments are the main executor and the background executor.
   */
  public static MiSmartHubEntryController newInstance(Context context,
      Lazy<ExternalEntriesController> externalEntriesController, ActivityStarter activityStarter,
      DelayableExecutor uiExecutor, DelayableExecutor bgExecutor,
      Lazy<MainPanelController> mainPanelController, MiLinkController miLinkController,
      HapticFeedback hapticFeedback, Handler mainHandler) {
    return new MiSmartHubEntryController(context, externalEntriesController, activityStarter, uiExecutor, bgExecutor, mainPanelController, miLinkController, hapticFeedback, mainHandler);
  }

  /**
   * Creates a new controller on every call; each lazy wrapper calls its provider at most once, on
   * the controller's first get, so the two panel controllers need not exist while this one is
   * built.
   */
  @Override
  public MiSmartHubEntryController get() {
    return newInstance(contextProvider.get(), DoubleCheck.lazy(externalEntriesControllerProvider), activityStarterProvider.get(), uiExecutorProvider.get(), bgExecutorProvider.get(), DoubleCheck.lazy(mainPanelControllerProvider), miLinkControllerProvider.get(), hapticFeedbackProvider.get(), mainHandlerProvider.get());
  }
}
