/*
 * Builds QSFooterController instances for Dagger from four providers: the LinearLayout footer
 * view, the QS panel controller, the spread rows controller and the expand controller. create
 * stores the providers once, and each get call resolves them and forwards the results to
 * newInstance, which calls the controller constructor directly. The panel and expand controllers
 * reach the controller only as dagger.Lazy handles, so they are not built while the footer
 * controller is being constructed.
 */
package miui.systemui.controlcenter.panel.main.footer;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import android.widget.LinearLayout;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.main.SpreadRowsController;
import miui.systemui.controlcenter.panel.main.qs.QSPanelController;
import miui.systemui.controlcenter.windowview.ControlCenterExpandController;

/**
 * Holds providers only, and nothing is resolved until get runs, so creating the factory does no
 * dependency lookups.
 */
public final class QSFooterController_Factory implements Factory<QSFooterController> {
    private final Provider<ControlCenterExpandController> expandControllerProvider;
    private final Provider<LinearLayout> qsFooterProvider;
    private final Provider<QSPanelController> qsPanelControllerProvider;
    private final Provider<SpreadRowsController> rowControllerProvider;

    /**
     * Fields are assigned by name, so their declaration order does not matter, but this parameter
     * order must match create and any positional caller.
     */
    public QSFooterController_Factory(Provider<LinearLayout> qsFooterProvider, Provider<QSPanelController> qsPanelControllerProvider, Provider<SpreadRowsController> rowControllerProvider, Provider<ControlCenterExpandController> expandControllerProvider) {
        this.qsFooterProvider = qsFooterProvider;
        this.qsPanelControllerProvider = qsPanelControllerProvider;
        this.rowControllerProvider = rowControllerProvider;
        this.expandControllerProvider = expandControllerProvider;
    }

    public static QSFooterController_Factory create(Provider<LinearLayout> qsFooterProvider, Provider<QSPanelController> qsPanelControllerProvider, Provider<SpreadRowsController> rowControllerProvider, Provider<ControlCenterExpandController> expandControllerProvider) {
        return new QSFooterController_Factory(qsFooterProvider, qsPanelControllerProvider, rowControllerProvider, expandControllerProvider);
    }

    /**
     * Each Lazy handle resolves its object on its first get and returns that same object
     * afterwards.
     */
    public static QSFooterController newInstance(LinearLayout qsFooter, dagger.Lazy<QSPanelController> qsPanelController, SpreadRowsController controller, dagger.Lazy<ControlCenterExpandController> expandController) {
        return new QSFooterController(qsFooter, qsPanelController, controller, expandController);
    }

    @Override
    public QSFooterController get() {
        // Every call builds a new controller. The footer view and row controller are resolved
        // here, while the panel and expand controllers are passed wrapped through DoubleCheck.lazy.
        return newInstance(this.qsFooterProvider.get(), DoubleCheck.lazy(this.qsPanelControllerProvider), this.rowControllerProvider.get(), DoubleCheck.lazy(this.expandControllerProvider));
    }
}
