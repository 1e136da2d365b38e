/*
 * Creates QSPanelController instances for Dagger from ten providers: the QSPager view plus nine
 * controllers and helpers. get resolves the pager, QSController, customizer controller, gesture
 * dispatcher and row controller at once, and passes them to newInstance together with five
 * dagger.Lazy handles. Those five handles resolve only when the panel controller first calls get
 * on them. As a result, constructing the panel controller does not construct the window view
 * controller, sub panel distributor, main panel controller, expand controller or transparent edge
 * controller.
 */
package miui.systemui.controlcenter.panel.main.qs;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.controlcenter.panel.main.SpreadRowsController;
import miui.systemui.controlcenter.panel.main.SubPanelDistributor;
import miui.systemui.controlcenter.qs.QSController;
import miui.systemui.controlcenter.qs.QSPager;
import miui.systemui.controlcenter.qs.customize.QSCustomizerController;
import miui.systemui.controlcenter.windowview.ControlCenterExpandController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;
import miui.systemui.controlcenter.windowview.GestureDispatcher;
import miui.systemui.controlcenter.windowview.TransparentEdgeController;

/**
 * The fields hold providers, not the values those providers supply. One factory can therefore
 * produce any number of controllers, each drawing whatever the providers return at that moment.
 */
public final class QSPanelController_Factory implements Factory<QSPanelController> {
    private final Provider<ControlCenterExpandController> expandControllerProvider;
    private final Provider<GestureDispatcher> gestureDispatcherProvider;
    private final Provider<MainPanelController> mainPanelControllerProvider;
    private final Provider<QSController> qsControllerProvider;
    private final Provider<QSCustomizerController> qsCustomizerControllerProvider;
    private final Provider<QSPager> qsPanelProvider;
    private final Provider<SpreadRowsController> rowControllerProvider;
    private final Provider<SubPanelDistributor> subPanelDistributorProvider;
    private final Provider<TransparentEdgeController> transparentEdgeControllerProvider;
    private final Provider<ControlCenterWindowViewController> windowViewControllerProvider;

    /**
     * Ten parameters, several of them with similar controller types. This order is the one create
     * and newInstance use, and because assignment is by name, the field list above can stay in any
     * order.
     */
    public QSPanelController_Factory(Provider<QSPager> qsPanelProvider, Provider<QSController> qsControllerProvider, Provider<QSCustomizerController> qsCustomizerControllerProvider, Provider<GestureDispatcher> gestureDispatcherProvider, Provider<ControlCenterWindowViewController> windowViewControllerProvider, Provider<SpreadRowsController> rowControllerProvider, Provider<SubPanelDistributor> subPanelDistributorProvider, Provider<MainPanelController> mainPanelControllerProvider, Provider<ControlCenterExpandController> expandControllerProvider, Provider<TransparentEdgeController> transparentEdgeControllerProvider) {
        this.qsPanelProvider = qsPanelProvider;
        this.qsControllerProvider = qsControllerProvider;
        this.qsCustomizerControllerProvider = qsCustomizerControllerProvider;
        this.gestureDispatcherProvider = gestureDispatcherProvider;
        this.windowViewControllerProvider = windowViewControllerProvider;
        this.rowControllerProvider = rowControllerProvider;
        this.subPanelDistributorProvider = subPanelDistributorProvider;
        this.mainPanelControllerProvider = mainPanelControllerProvider;
        this.expandControllerProvider = expandControllerProvider;
        this.transparentEdgeControllerProvider = transparentEdgeControllerProvider;
    }

    /**
     * Only forwards to the constructor in the same argument order. It keeps nothing statically, so
     * two calls yield two independent factories.
     */
    public static QSPanelController_Factory create(Provider<QSPager> qsPanelProvider, Provider<QSController> qsControllerProvider, Provider<QSCustomizerController> qsCustomizerControllerProvider, Provider<GestureDispatcher> gestureDispatcherProvider, Provider<ControlCenterWindowViewController> windowViewControllerProvider, Provider<SpreadRowsController> rowControllerProvider, Provider<SubPanelDistributor> subPanelDistributorProvider, Provider<MainPanelController> mainPanelControllerProvider, Provider<ControlCenterExpandController> expandControllerProvider, Provider<TransparentEdgeController> transparentEdgeControllerProvider) {
        return new QSPanelController_Factory(qsPanelProvider, qsControllerProvider, qsCustomizerControllerProvider, gestureDispatcherProvider, windowViewControllerProvider, rowControllerProvider, subPanelDistributorProvider, mainPanelControllerProvider, expandControllerProvider, transparentEdgeControllerProvider);
    }

    /**
     * Builds a controller from values already in hand. The five dagger.Lazy arguments let a caller
     * delay or stub the window view controller, sub panel distributor, main panel controller,
     * expand controller and transparent edge controller.
     */
    public static QSPanelController newInstance(QSPager qsPanel, QSController qsController, QSCustomizerController qsCustomizerController, GestureDispatcher gestureDispatcher, dagger.Lazy<ControlCenterWindowViewController> windowViewController, SpreadRowsController rowController, dagger.Lazy<SubPanelDistributor> subPanelDistributor, dagger.Lazy<MainPanelController> mainPanelController, dagger.Lazy<ControlCenterExpandController> expandController, dagger.Lazy<TransparentEdgeController> transparentEdgeController) {
        return new QSPanelController(qsPanel, qsController, qsCustomizerController, gestureDispatcher, windowViewController, rowController, subPanelDistributor, mainPanelController, expandController, transparentEdgeController);
    }

    /**
     * Example: after two get calls, each controller holds its own Lazy for the main panel
     * controller. Each Lazy caches the first result it resolves, but whether both resolve to the
     * same object depends on the binding behind mainPanelControllerProvider.
     */
    @Override
    public QSPanelController get() {
        // Which providers go through get() and which through DoubleCheck.lazy must match the newInstance
        // parameter types one for one. Moving a dependency from one group to the other changes
        // both.
        return newInstance(this.qsPanelProvider.get(), this.qsControllerProvider.get(), this.qsCustomizerControllerProvider.get(), this.gestureDispatcherProvider.get(), DoubleCheck.lazy(this.windowViewControllerProvider), this.rowControllerProvider.get(), DoubleCheck.lazy(this.subPanelDistributorProvider), DoubleCheck.lazy(this.mainPanelControllerProvider), DoubleCheck.lazy(this.expandControllerProvider), DoubleCheck.lazy(this.transparentEdgeControllerProvider));
    }
}
