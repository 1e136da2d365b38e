/*
 * Builds MiPlayEntryController instances for dependency injection, keeping one provider per
 * constructor argument and resolving them only when get is called. Context, the external entry
 * panel layout and the main handler are fetched directly on each get. The detail panel controller,
 * secondary panel router, external entries controller and window view controller are passed as
 * lazy wrappers that call their providers only on first use. create and the constructor only store
 * the providers, and newInstance is the one place that calls the controller constructor.
 */
package miui.systemui.controlcenter.panel.main.external;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import android.content.Context;
import android.os.Handler;

import androidx.constraintlayout.widget.ConstraintLayout;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.SecondaryPanelRouter;
import miui.systemui.controlcenter.panel.detail.DetailPanelController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;

public final class MiPlayEntryController_Factory implements Factory<MiPlayEntryController> {
  /**
   * Providers are stored unresolved; nothing is fetched from them until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ConstraintLayout> externalEntryPanelProvider;

  private final Provider<DetailPanelController> detailPanelControllerProvider;

  private final Provider<SecondaryPanelRouter> secondaryPanelRouterProvider;

  private final Provider<ExternalEntriesController> externalEntriesControllerProvider;

  private final Provider<ControlCenterWindowViewController> windowViewControllerProvider;

  private final Provider<Handler> mainHandlerProvider;

  public MiPlayEntryController_Factory(Provider<Context> contextProvider,
      Provider<ConstraintLayout> externalEntryPanelProvider,
      Provider<DetailPanelController> detailPanelControllerProvider,
      Provider<SecondaryPanelRouter> secondaryPanelRouterProvider,
      Provider<ExternalEntriesController> externalEntriesControllerProvider,
      Provider<ControlCenterWindowViewController> windowViewControllerProvider,
      Provider<Handler> mainHandlerProvider) {
    this.contextProvider = contextProvider;
    this.externalEntryPanelProvider = externalEntryPanelProvider;
    this.detailPanelControllerProvider = detailPanelControllerProvider;
    this.secondaryPanelRouterProvider = secondaryPanelRouterProvider;
    this.externalEntriesControllerProvider = externalEntriesControllerProvider;
    this.windowViewControllerProvider = windowViewControllerProvider;
    this.mainHandlerProvider = mainHandlerProvider;
  }

  public static MiPlayEntryController_Factory create(Provider<Context> contextProvider,
      Provider<ConstraintLayout> externalEntryPanelProvider,
      Provider<DetailPanelController> detailPanelControllerProvider,
      Provider<SecondaryPanelRouter> secondaryPanelRouterProvider,
      Provider<ExternalEntriesController> externalEntriesControllerProvider,
      Provider<ControlCenterWindowViewController> windowViewControllerProvider,
      Provider<Handler> mainHandlerProvider) {
    return new MiPlayEntryController_Factory(contextProvider, externalEntryPanelProvider, detailPanelControllerProvider, secondaryPanelRouterProvider, externalEntriesControllerProvider, windowViewControllerProvider, mainHandlerProvider);
  }

  /**
   * Takes values that are already resolved, so code outside the graph can supply its own Lazy
   * instances; the argument order must match the MiPlayEntryController constructor.
   */
  public static MiPlayEntryController newInstance(Context context, ConstraintLayout externalEntryPanel, Lazy<DetailPanelController> detailPanelController, Lazy<SecondaryPanelRouter> secondaryPanelRouter, Lazy<ExternalEntriesController> externalEntriesController, Lazy<ControlCenterWindowViewController> windowViewController, Handler mainHandler) {
    return new MiPlayEntryController(context, externalEntryPanel, detailPanelController, secondaryPanelRouter, externalEntriesController, windowViewController, mainHandler);
  }

  /**
   * Returns a new controller on every call; each DoubleCheck.lazy wrapper calls its provider at
   * most once and then reuses that result, so the four panel-related objects are resolved only
   * when the controller first calls get on them.
   */
  @Override
  public MiPlayEntryController get() {
    return newInstance(contextProvider.get(), externalEntryPanelProvider.get(), DoubleCheck.lazy(detailPanelControllerProvider), DoubleCheck.lazy(secondaryPanelRouterProvider), DoubleCheck.lazy(externalEntriesControllerProvider), DoubleCheck.lazy(windowViewControllerProvider), mainHandlerProvider.get());
  }
}
