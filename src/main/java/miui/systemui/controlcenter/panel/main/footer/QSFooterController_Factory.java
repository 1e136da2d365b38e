package miui.systemui.controlcenter.panel.main.footer;

import a.a.b_2;
import a.a.c_2;

import android.widget.LinearLayout;

import javax.a.a_2;

import miui.systemui.controlcenter.panel.main.SpreadRowsController;
import miui.systemui.controlcenter.panel.main.qs.QSPanelController;
import miui.systemui.controlcenter.windowview.ControlCenterExpandController;

/**
 * Supplies QSFooterController instances from four providers; the factory keeps no state beyond
 * them and caches nothing.
 */
public final class QSFooterController_Factory implements c_2<QSFooterController> {
    private final a_2<ControlCenterExpandController> expandControllerProvider;
    private final a_2<LinearLayout> qsFooterProvider;
    private final a_2<QSPanelController> qsPanelControllerProvider;
    private final a_2<SpreadRowsController> rowControllerProvider;

    public QSFooterController_Factory(a_2<LinearLayout> qsFooterProvider, a_2<QSPanelController> qsPanelControllerProvider, a_2<SpreadRowsController> rowControllerProvider, a_2<ControlCenterExpandController> expandControllerProvider) {
        this.qsFooterProvider = qsFooterProvider;
        this.qsPanelControllerProvider = qsPanelControllerProvider;
        this.rowControllerProvider = rowControllerProvider;
        this.expandControllerProvider = expandControllerProvider;
    }

    /**
     * Static twin of the constructor, so callers can build the factory without naming the
     * constructor directly.
     */
    public static QSFooterController_Factory create(a_2<LinearLayout> qsFooterProvider, a_2<QSPanelController> qsPanelControllerProvider, a_2<SpreadRowsController> rowControllerProvider, a_2<ControlCenterExpandController> expandControllerProvider) {
        return new QSFooterController_Factory(qsFooterProvider, qsPanelControllerProvider, rowControllerProvider, expandControllerProvider);
    }

    /**
     * The panel and expand controllers arrive as wrappers rather than resolved objects, so this
     * call does not need them to exist yet.
     */
    public static QSFooterController newInstance(LinearLayout qsFooter, a.a_2<QSPanelController> qsPanelController, SpreadRowsController controller, a.a_2<ControlCenterExpandController> expandController) {
        return new QSFooterController(qsFooter, qsPanelController, controller, expandController);
    }

    @Override
    public QSFooterController get() {
        // Every call builds a new controller. The footer view and row controller are resolved
        // here, while the panel and expand controllers are passed wrapped through b_2.b.
        return newInstance(this.qsFooterProvider.get(), b_2.b(this.qsPanelControllerProvider), this.rowControllerProvider.get(), b_2.b(this.expandControllerProvider));
    }
}
