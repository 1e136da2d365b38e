package miui.systemui.controlcenter.panel.main.qs;

import a.a.b_2;
import a.a.c_2;

import javax.a.a_2;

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
 * Supplies QSPanelController instances from ten providers, resolving four directly and wrapping
 * the other six.
 */
public final class QSPanelController_Factory implements c_2<QSPanelController> {
    private final a_2<ControlCenterExpandController> expandControllerProvider;
    private final a_2<GestureDispatcher> gestureDispatcherProvider;
    private final a_2<MainPanelController> mainPanelControllerProvider;
    private final a_2<QSController> qsControllerProvider;
    private final a_2<QSCustomizerController> qsCustomizerControllerProvider;
    private final a_2<QSPager> qsPanelProvider;
    private final a_2<SpreadRowsController> rowControllerProvider;
    private final a_2<SubPanelDistributor> subPanelDistributorProvider;
    private final a_2<TransparentEdgeController> transparentEdgeControllerProvider;
    private final a_2<ControlCenterWindowViewController> windowViewControllerProvider;

    /**
     * Arguments are stored under the same names they arrive with. The factory adds no checks, so a
     * null provider is only noticed when get() is called.
     */
    public QSPanelController_Factory(a_2<QSPager> qsPanelProvider, a_2<QSController> qsControllerProvider, a_2<QSCustomizerController> qsCustomizerControllerProvider, a_2<GestureDispatcher> gestureDispatcherProvider, a_2<ControlCenterWindowViewController> windowViewControllerProvider, a_2<SpreadRowsController> rowControllerProvider, a_2<SubPanelDistributor> subPanelDistributorProvider, a_2<MainPanelController> mainPanelControllerProvider, a_2<ControlCenterExpandController> expandControllerProvider, a_2<TransparentEdgeController> transparentEdgeControllerProvider) {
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

    public static QSPanelController_Factory create(a_2<QSPager> qsPanelProvider, a_2<QSController> qsControllerProvider, a_2<QSCustomizerController> qsCustomizerControllerProvider, a_2<GestureDispatcher> gestureDispatcherProvider, a_2<ControlCenterWindowViewController> windowViewControllerProvider, a_2<SpreadRowsController> rowControllerProvider, a_2<SubPanelDistributor> subPanelDistributorProvider, a_2<MainPanelController> mainPanelControllerProvider, a_2<ControlCenterExpandController> expandControllerProvider, a_2<TransparentEdgeController> transparentEdgeControllerProvider) {
        return new QSPanelController_Factory(qsPanelProvider, qsControllerProvider, qsCustomizerControllerProvider, gestureDispatcherProvider, windowViewControllerProvider, rowControllerProvider, subPanelDistributorProvider, mainPanelControllerProvider, expandControllerProvider, transparentEdgeControllerProvider);
    }

    /**
     * The window view, sub panel distributor, main panel, expand and transparent edge controllers
     * are passed wrapped. The pager, QS controller, customizer, gesture dispatcher and row
     * controller must already be resolvable when this runs.
     */
    public static QSPanelController newInstance(QSPager qsPanel, QSController qsController, QSCustomizerController qsCustomizerController, GestureDispatcher gestureDispatcher, a.a_2<ControlCenterWindowViewController> windowViewController, SpreadRowsController rowController, a.a_2<SubPanelDistributor> subPanelDistributor, a.a_2<MainPanelController> mainPanelController, a.a_2<ControlCenterExpandController> expandController, a.a_2<TransparentEdgeController> transparentEdgeController) {
        return new QSPanelController(qsPanel, qsController, qsCustomizerController, gestureDispatcher, windowViewController, rowController, subPanelDistributor, mainPanelController, expandController, transparentEdgeController);
    }

    @Override
    public QSPanelController get() {
        // Which providers go through get() and which through b_2.b must match the newInstance
        // parameter types one for one. Moving a dependency from one group to the other changes
        // both.
        return newInstance(this.qsPanelProvider.get(), this.qsControllerProvider.get(), this.qsCustomizerControllerProvider.get(), this.gestureDispatcherProvider.get(), b_2.b(this.windowViewControllerProvider), this.rowControllerProvider.get(), b_2.b(this.subPanelDistributorProvider), b_2.b(this.mainPanelControllerProvider), b_2.b(this.expandControllerProvider), b_2.b(this.transparentEdgeControllerProvider));
    }
}
