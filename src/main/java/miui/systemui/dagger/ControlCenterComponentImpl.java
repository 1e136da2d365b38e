/*
 * Builds the object graph of one control-center window for one plug-in instance. The constructor
 * only wires providers, and the first getWindowViewController call pulls the whole tree into
 * being. Shared services (contexts, handlers, executors, haptics, activity starter, status ext)
 * come from the parent DaggerPluginComponent's fields. The window view, its controllers and its
 * panels are cached once per component through DoubleCheck. Controllers that refer to one another
 * start as DelegateFactory placeholders and are passed around as providers or Lazy wrappers; each
 * placeholder gets its real provider later in the constructor, before anything can call get on it.
 */
package miui.systemui.dagger;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import com.android.systemui.plugins.PluginDependency;
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;
import com.android.systemui.plugins.miui.controlcenter.MiuiControlCenterPluginTest;
import com.android.systemui.plugins.miui.qs.MiuiQSHost;
import com.android.systemui.plugins.statusbar.StatusBarStateController;

import java.util.Optional;

import javax.inject.Provider;

import dagger.Lazy;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import miui.systemui.controlcenter.brightness.ToggleSliderController;
import miui.systemui.controlcenter.brightness.ToggleSliderController_Factory_Factory;
import miui.systemui.controlcenter.dagger.ControlCenterComponent;
import miui.systemui.controlcenter.dagger.ControlCenterPluginInstance_ProvideCCControllerFactory;
import miui.systemui.controlcenter.dagger.ControlCenterViewModule;
import miui.systemui.controlcenter.dagger.ControlCenterViewModule_CreateBigTileGroupFactory;
import miui.systemui.controlcenter.dagger.ControlCenterViewModule_CreateExternalEntryPanelFactory;
import miui.systemui.controlcenter.dagger.ControlCenterViewModule_CreateQSFooterFactory;
import miui.systemui.controlcenter.dagger.ControlCenterViewModule_CreateQSPanelFactory;
import miui.systemui.controlcenter.dagger.ControlCenterViewModule_CreateSecurityFooterFactory;
import miui.systemui.controlcenter.dagger.ControlCenterViewModule_ProvideDetailPanelFactory;
import miui.systemui.controlcenter.dagger.ControlCenterViewModule_ProvideQSCustomizePanelFactory;
import miui.systemui.controlcenter.dagger.ControlCenterViewModule_ProvideStatusBarContainerFactory;
import miui.systemui.devicecontrols.DeviceControlsPresenter;
import miui.systemui.controlcenter.panel.SecondaryPanelRouter;
import miui.systemui.controlcenter.panel.customize.CustomizePanel;
import miui.systemui.controlcenter.panel.detail.DetailPanelController;
import miui.systemui.controlcenter.panel.devicecontrol.DeviceControlPanelController;
import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.controlcenter.panel.main.SpreadRowsController;
import miui.systemui.controlcenter.panel.main.SpreadRowsController_Factory;
import miui.systemui.controlcenter.panel.main.SubPanelDistributor;
import miui.systemui.controlcenter.panel.main.SubPanelDistributor_Factory;
import miui.systemui.controlcenter.panel.main.external.DeviceControlEntryController;
import miui.systemui.controlcenter.panel.main.external.DeviceControlEntryController_Factory;
import miui.systemui.controlcenter.panel.main.external.ExternalEntriesController;
import miui.systemui.controlcenter.panel.main.external.ExternalEntriesController_Factory;
import miui.systemui.controlcenter.panel.main.external.MiPlayEntryController;
import miui.systemui.controlcenter.panel.main.external.MiPlayEntryController_Factory;
import miui.systemui.controlcenter.panel.main.external.MiSmartHubEntryController;
import miui.systemui.controlcenter.panel.main.external.MiSmartHubEntryController_Factory;
import miui.systemui.controlcenter.panel.main.footer.QSFooterController;
import miui.systemui.controlcenter.panel.main.footer.QSFooterController_Factory;
import miui.systemui.controlcenter.panel.main.qs.QSPanelController;
import miui.systemui.controlcenter.panel.main.qs.QSPanelController_Factory;
import miui.systemui.controlcenter.panel.main.security.SecurityFooterController;
import miui.systemui.controlcenter.panel.mirror.BrightnessSliderController;
import miui.systemui.controlcenter.panel.mirror.BrightnessSliderController_Factory;
import miui.systemui.controlcenter.qs.QSController;
import miui.systemui.controlcenter.qs.QSPager;
import miui.systemui.controlcenter.qs.customize.QSCustomizerController;
import miui.systemui.controlcenter.qs.customize.QSCustomizerController_Factory;
import miui.systemui.controlcenter.qs.customize.TileQueryHelper;
import miui.systemui.controlcenter.qs.tileview.BigTileGroupController;
import miui.systemui.controlcenter.qs.tileview.BigTileGroupController_Factory;
import miui.systemui.controlcenter.qs.tileview.BigTileViewController;
import miui.systemui.controlcenter.qs.tileview.BigTileViewController_Factory_Factory;
import miui.systemui.controlcenter.volume.VolumeSliderController;
import miui.systemui.controlcenter.volume.VolumeSliderController_Factory;
import miui.systemui.controlcenter.windowview.BlurController;
import miui.systemui.controlcenter.windowview.CollapseSpaceController;
import miui.systemui.controlcenter.windowview.CollapseSpaceController_Factory;
import miui.systemui.controlcenter.windowview.ControlCenterExpandController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;
import miui.systemui.controlcenter.windowview.FakeStatusBarController;
import miui.systemui.controlcenter.windowview.FakeStatusBarController_Factory;
import miui.systemui.controlcenter.windowview.GestureDispatcher;
import miui.systemui.controlcenter.windowview.MainPanelHeaderController;
import miui.systemui.controlcenter.windowview.MainPanelHeaderController_Factory;
import miui.systemui.controlcenter.windowview.TransparentEdgeController;
import miui.systemui.util.InjectionInflationController;
import miui.systemui.util.MiLinkController;

/**
 * ControlCenterComponent written the way dagger would generate it inside DaggerPluginComponent
 * (the build runs no annotation processor): every @ControlCenterScope binding is a DoubleCheck
 * provider built from the checked-in factories, and the root's bindings come from the parent.
 */
final class ControlCenterComponentImpl implements ControlCenterComponent {
    /**
     * Holds the same delegate as the local windowViewController, so every call returns the one
     * cached controller; it is assigned only after every placeholder has been given its delegate.
     */
    private final Provider<ControlCenterWindowViewController> windowViewControllerProvider;

    /**
     * No view is inflated and no controller is built here, only providers. Each component the
     * parent's factory makes gets its own window view and controllers, while the parent's
     * singletons are shared between them.
     */
    ControlCenterComponentImpl(DaggerPluginComponent parent, MiuiControlCenterPluginTest plugin) {
        // A fresh module for each component; the factory classes below are handed this instance
        // and call its view methods.
        ControlCenterViewModule module = new ControlCenterViewModule();
        // The parent's provider returns ContextModule's plug-in context, not the host's, so every
        // provider below that reads context works with plug-in resources.
        Provider<Context> context = parent.pluginContextProvider;
        // Unscoped: LayoutInflater.from is called on the plug-in context at each get, so every
        // view here is inflated against the plug-in context.
        Provider<LayoutInflater> layoutInflater = () -> LayoutInflater.from(context.get());
        // Exposes the constructor argument as a provider, because the controller factory below
        // takes a provider rather than the instance.
        Provider<MiuiControlCenterPluginTest> pluginProvider = () -> plugin;
        // Inflated once per component; every controller and view lookup below that needs the
        // window reads this same instance, and the first of them to call get triggers the
        // inflation.
        Provider<ControlCenterWindowViewImpl> windowView = singleton(
                () -> module.createWindowView(layoutInflater.get()));
        // Unscoped, so it asks the cached window view for its lifecycle at each get; if the view
        // hasn't been inflated yet, this call inflates it.
        Provider<Lifecycle> windowLifecycle = () -> windowView.get().getLifecycle();
        // Derived from the plug-in instance on first use and then cached for the life of this
        // component.
        Provider<ControlCenterController> controlCenterController = DoubleCheck.provider(
                ControlCenterPluginInstance_ProvideCCControllerFactory.create(pluginProvider));
        // Looked up through PluginDependency, keyed by this plug-in instance, at every get;
        // nothing is cached here, so each reader performs its own lookup.
        Provider<MiuiQSHost> qsHost = () -> PluginDependency.get(plugin, MiuiQSHost.class);
        Provider<StatusBarStateController> statusBarStateController =
                () -> PluginDependency.get(plugin, StatusBarStateController.class);
        // One dispatcher per component: the expand controller, router, panels, slider and tile
        // factories and the QS panel all receive this same instance.
        Provider<GestureDispatcher> gestureDispatcher = singleton(GestureDispatcher::new);
        // Like the blur controller below, it takes the cached window view, so the first get of
        // either one inflates the window if it doesn't exist yet.
        Provider<TransparentEdgeController> transparentEdge = singleton(
                () -> new TransparentEdgeController(windowView.get()));
        Provider<BlurController> blur = singleton(() -> new BlurController(windowView.get()));
        Provider<MiLinkController> miLink = singleton(() -> new MiLinkController(context.get()));

        // The scoped controllers that take part in cycles, delegated below.
        DelegateFactory<ControlCenterWindowViewController> windowViewController = new DelegateFactory<>();
        // Calling get on a placeholder before its setDelegate call throws. Nothing in this
        // constructor calls get; all reads happen inside lambdas and factories that run later,
        // when every delegate is already set.
        DelegateFactory<MainPanelController> mainPanel = new DelegateFactory<>();
        DelegateFactory<SubPanelDistributor> subPanelDistributor = new DelegateFactory<>();
        DelegateFactory<SecondaryPanelRouter> router = new DelegateFactory<>();
        DelegateFactory<QSController> qsController = new DelegateFactory<>();
        DelegateFactory<QSPanelController> qsPanel = new DelegateFactory<>();
        DelegateFactory<ExternalEntriesController> externalEntries = new DelegateFactory<>();
        DelegateFactory<DetailPanelController> detailPanel = new DelegateFactory<>();
        DelegateFactory<DeviceControlPanelController> deviceControlPanel = new DelegateFactory<>();

        // Given the window-controller placeholder as a provider, so the rows controller can be
        // created while the window controller is still being built.
        Provider<SpreadRowsController> spreadRows = DoubleCheck.provider(
                SpreadRowsController_Factory.create(windowView, windowViewController));
        // The window and rows controllers go in as Lazy, so building the expand controller, which
        // the window controller itself needs, doesn't start building the window controller again.
        Provider<ControlCenterExpandController> expand = singleton(() -> new ControlCenterExpandController(
                windowView.get(), lazy(windowViewController), lazy(spreadRows), gestureDispatcher.get()));
        // Receives the router and window-controller placeholders unresolved; both are set later in
        // this constructor.
        Provider<CollapseSpaceController> collapseSpace = DoubleCheck.provider(
                CollapseSpaceController_Factory.create(windowView, router, windowViewController));
        // The router and the two secondary panels hold one another only as Lazy. The first get of
        // any of them builds just that object, and the others are built when they are first used
        // through the Lazy.
        DelegateFactory.setDelegate(router, singleton(() -> new SecondaryPanelRouter(windowView.get(), lazy(detailPanel),
                lazy(deviceControlPanel), parent.controlCenterStatusExtProvider.get(), gestureDispatcher.get())));
        // The detail panel's view comes from a module factory that is called inline. Because the
        // whole expression runs inside the singleton, that happens once.
        DelegateFactory.setDelegate(detailPanel, singleton(() -> new DetailPanelController(
                ControlCenterViewModule_ProvideDetailPanelFactory.create(module, windowView).get(), lazy(router),
                lazy(qsController))));
        // One presenter: the panel lists the providers the entry loaded.
        Provider<Optional<DeviceControlsPresenter>> deviceControlsPresenter = singleton(
                () -> DeviceControlsPresenter.create(context.get(), parent.activityStarterProvider.get()));
        // Takes the same cached Optional that the device-control entry gets below. The Optional is
        // empty on a device without the controls feature, and the panel is built either way.
        DelegateFactory.setDelegate(deviceControlPanel, singleton(() -> new DeviceControlPanelController(windowView.get(),
                deviceControlsPresenter.get(), lazy(router), gestureDispatcher.get())));

        // The tile pages with the big tiles and the sliders.
        Provider<ConstraintLayout> bigTileGroupView = singleton(ControlCenterViewModule_CreateBigTileGroupFactory
                .create(module, InjectionInflationController::new, layoutInflater));
        // One slider-controller factory per component; of the code here, only the volume slider
        // receives it.
        Provider<ToggleSliderController.Factory> sliderFactory = singleton(
                ToggleSliderController_Factory_Factory.create(gestureDispatcher, parent.activityStarterProvider));
        // Built once; most arguments are unresolved providers or placeholders (main panel, spread
        // rows, window controller), so nothing they stand for is created until this slider is.
        Provider<BrightnessSliderController> brightnessSlider = DoubleCheck.provider(
                BrightnessSliderController_Factory.create(bigTileGroupView, windowView, windowLifecycle, mainPanel,
                        blur, controlCenterController, parent.bgExecutorProvider, parent.mainExecutorProvider,
                        spreadRows, windowViewController, gestureDispatcher, parent.activityStarterProvider));
        // Holds the QS-panel placeholder, which is set further down; the constructor sets it
        // before returning, so a get of this slider only works after construction is complete.
        Provider<VolumeSliderController> volumeSlider = DoubleCheck.provider(VolumeSliderController_Factory.create(
                bigTileGroupView, sliderFactory, qsPanel, parent.mainHandlerProvider,
                parent.bgDelayableExecutorProvider, parent.bgHandlerProvider, parent.broadcastDispatcherProvider,
                parent.hapticFeedbackProvider, windowViewController, parent.mainExecutorProvider));
        // Makes the tile view controllers from the QS-controller placeholder and the host lookup,
        // both passed as providers and resolved only when a tile controller is made.
        Provider<BigTileViewController.Factory> bigTileViewFactory = singleton(
                BigTileViewController_Factory_Factory.create(qsController, qsHost, gestureDispatcher,
                        parent.mainDelayableExecutorProvider, controlCenterController, parent.hapticFeedbackProvider));
        // Receives the same cached slider providers and the same big-tile group view that both
        // sliders also take, so the group and its sliders share one view.
        Provider<BigTileGroupController> bigTileGroup = DoubleCheck.provider(BigTileGroupController_Factory.create(
                bigTileGroupView, windowView, mainPanel, bigTileViewFactory, brightnessSlider, volumeSlider,
                controlCenterController, qsController));
        // Inflated once and shared by the QS controller and the QS panel controller.
        Provider<QSPager> qsPager = singleton(ControlCenterViewModule_CreateQSPanelFactory.create(module, layoutInflater));
        // The host context is read from ContextModule when this controller is first built.
        // Whatever setSysUIContext stored at that moment, null included, is what the controller
        // keeps; later changes don't reach it.
        DelegateFactory.setDelegate(qsController, singleton(() -> new QSController(qsPager.get(), parent.sysUIContextProvider.get(),
                qsHost.get(), bigTileGroup.get(), lazy(router), parent.hapticFeedbackProvider.get())));
        // Unscoped: each get calls the module's lookup on the window view again; it reaches the
        // customizer factory only as a provider.
        Provider<CustomizePanel> customizePanel = ControlCenterViewModule_ProvideQSCustomizePanelFactory.create(
                module, windowView);
        // The QS controller goes in as Lazy, so the helper can be built before the QS controller
        // exists.
        Provider<TileQueryHelper> tileQueryHelper = singleton(
                () -> new TileQueryHelper(context.get(), lazy(qsController)));
        // Takes both the plug-in context and the host-context provider, plus the router and
        // QS-controller placeholders, all unresolved.
        Provider<QSCustomizerController> qsCustomizer = DoubleCheck.provider(QSCustomizerController_Factory.create(
                context, parent.sysUIContextProvider, customizePanel, router, qsHost, tileQueryHelper,
                parent.mainDelayableExecutorProvider, qsController, parent.hapticFeedbackProvider));
        // Fills the QS-panel placeholder that the volume slider and footer already hold. This
        // controller in turn takes the distributor, main-panel and window-controller placeholders,
        // which closes several cycles through them.
        DelegateFactory.setDelegate(qsPanel, DoubleCheck.provider(QSPanelController_Factory.create(qsPager, qsController, qsCustomizer,
                gestureDispatcher, windowViewController, spreadRows, subPanelDistributor, mainPanel, expand,
                transparentEdge)));
        // The footer view's provider is unscoped and is handed to the footer factory as a
        // provider; only the footer controller itself is cached.
        Provider<QSFooterController> qsFooter = DoubleCheck.provider(QSFooterController_Factory.create(
                ControlCenterViewModule_CreateQSFooterFactory.create(module, layoutInflater), qsPanel, spreadRows,
                expand));

        // The external entries and the security footer.
        Provider<ConstraintLayout> externalEntryPanel = singleton(
                ControlCenterViewModule_CreateExternalEntryPanelFactory.create(module, layoutInflater));
        // Each entry controller holds the external-entries placeholder, while the entries
        // controller set below holds all three entry providers. That two-way link works only
        // because it goes through the delegate.
        Provider<MiPlayEntryController> miPlay = DoubleCheck.provider(MiPlayEntryController_Factory.create(
                context, externalEntryPanel, detailPanel, router, externalEntries, windowViewController,
                parent.mainHandlerProvider));
        Provider<MiSmartHubEntryController> miSmartHub = DoubleCheck.provider(MiSmartHubEntryController_Factory.create(
                context, externalEntries, parent.activityStarterProvider, parent.mainDelayableExecutorProvider,
                parent.bgDelayableExecutorProvider, mainPanel, miLink, parent.hapticFeedbackProvider,
                parent.mainHandlerProvider));
        // Gets the same cached Optional presenter as the device-control panel, and the status-bar
        // state lookup that runs at each get.
        Provider<DeviceControlEntryController> deviceControlEntry = DoubleCheck.provider(
                DeviceControlEntryController_Factory.create(context, externalEntries, windowViewController,
                        parent.activityStarterProvider, parent.bgHandlerProvider, parent.mainExecutorProvider,
                        parent.hapticFeedbackProvider, router, deviceControlsPresenter,
                        statusBarStateController, controlCenterController));
        // Fills the entries placeholder and completes that cycle. It also holds the main-panel,
        // expand and window-controller providers, so it can reach the rest of the window.
        DelegateFactory.setDelegate(externalEntries, DoubleCheck.provider(ExternalEntriesController_Factory.create(externalEntryPanel, miPlay,
                miSmartHub, deviceControlEntry, mainPanel, controlCenterController, expand, windowViewController)));
        // Unscoped, but read only inside the security-footer singleton below, so the footer view
        // is inflated when that controller is first built.
        Provider<LinearLayout> securityFooterView = ControlCenterViewModule_CreateSecurityFooterFactory.create(
                module, layoutInflater);
        // The main panel goes in as Lazy, but the rows controller is resolved right away, so
        // building this footer builds the rows controller first if it doesn't exist yet.
        Provider<SecurityFooterController> securityFooter = singleton(() -> new SecurityFooterController(
                securityFooterView.get(), lazy(mainPanel), spreadRows.get(), parent.activityStarterProvider.get()));

        // The main panel with its header, and the window.
        Provider<MainPanelHeaderController> header = DoubleCheck.provider(MainPanelHeaderController_Factory.create(
                () -> module.provideMainPanelHeader(windowView.get()), parent.systemUIResourcesHelperProvider,
                mainPanel, windowViewController, spreadRows, qsCustomizer, controlCenterController,
                parent.activityStarterProvider, parent.hapticFeedbackProvider));
        // Unscoped: each get looks the container up again on the cached window view.
        Provider<FrameLayout> statusBarContainer = ControlCenterViewModule_ProvideStatusBarContainerFactory.create(
                module, windowView);
        // Takes the status-bar container provider together with the main-panel and
        // window-controller placeholders, all resolved only when this controller is built.
        Provider<FakeStatusBarController> fakeStatusBar = DoubleCheck.provider(FakeStatusBarController_Factory.create(
                statusBarContainer, parent.systemUIResourcesHelperProvider, mainPanel, windowViewController,
                spreadRows));
        // Fills the distributor placeholder that the QS panel and main panel hold. It collects the
        // header, QS panel, footer, external entries and security footer providers.
        DelegateFactory.setDelegate(subPanelDistributor, DoubleCheck.provider(SubPanelDistributor_Factory.create(windowView, mainPanel,
                header, qsPanel, qsFooter, externalEntries, securityFooter)));
        // Sets the main panel that the sliders, header, status bar, entries and footers have held
        // as a placeholder. It takes the distributor and window controller as Lazy, which breaks
        // the loops both of them close back to it.
        DelegateFactory.setDelegate(mainPanel, singleton(() -> new MainPanelController(windowView.get(), lazy(subPanelDistributor),
                spreadRows.get(), lazy(windowViewController))));
        // Set last. Its lambda calls get on most of the graph in argument order (Java evaluates
        // left to right): window view, controller, spread rows, collapse space, expand, header and
        // so on. A first getWindowViewController therefore builds every controller reachable from
        // these arguments, on the calling thread.
        DelegateFactory.setDelegate(windowViewController, singleton(() -> new ControlCenterWindowViewController(windowView.get(),
                controlCenterController.get(), spreadRows.get(), collapseSpace.get(), expand.get(), header.get(),
                fakeStatusBar.get(), subPanelDistributor.get(), mainPanel.get(), detailPanel.get(),
                deviceControlPanel.get(), parent.controlCenterStatusExtProvider.get())));
        // Stored only after every setDelegate above, so any get through this field sees a complete
        // graph.
        windowViewControllerProvider = windowViewController;
    }

    @Override
    public ControlCenterWindowViewController getWindowViewController() {
        // The first call builds the whole window graph; later calls return the cached controller.
        return windowViewControllerProvider.get();
    }

    /**
     * DoubleCheck.provider calls the wrapped provider at most once, under a lock, and returns that
     * first value at every later get. Accepting dagger.internal.Provider lets the code here pass
     * lambdas, method references and factories directly.
     */
    private static <T> Provider<T> singleton(dagger.internal.Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    /**
     * The Lazy doesn't call the provider until its own first get, then caches the value. This lets
     * two scoped objects hold each other without building both at once.
     */
    private static <T> Lazy<T> lazy(Provider<T> provider) {
        return DoubleCheck.lazy(provider);
    }
}
