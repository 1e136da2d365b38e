// TEMP shim (ext) of the lead's MainPanelController: the members the external entries and the
// security footer call.
package miui.systemui.controlcenter.panel.main;

import dagger.Lazy;

import miui.systemui.controlcenter.utils.ControlCenterViewController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

public final class MainPanelController extends ControlCenterViewController<ControlCenterWindowViewImpl> {
    private final Lazy<SubPanelDistributor> subPanelDistributor;
    private final SpreadRowsController spreadRowsController;
    private final Lazy<ControlCenterWindowViewController> windowViewController;
    public int updates;

    public MainPanelController(ControlCenterWindowViewImpl windowView, Lazy<SubPanelDistributor> subPanelDistributor,
            SpreadRowsController spreadRowsController, Lazy<ControlCenterWindowViewController> windowViewController) {
        super(windowView);
        this.subPanelDistributor = subPanelDistributor;
        this.spreadRowsController = spreadRowsController;
        this.windowViewController = windowViewController;
    }

    public int getPanelWidth() {
        return windowViewController.get().getRawScreenWidth();
    }

    public Boolean getUseSeparatedPanels() {
        return false;
    }

    public SubPanelDistributor getSubPanelDistributor() {
        return subPanelDistributor.get();
    }

    public SpreadRowsController getSpreadRowsController() {
        return spreadRowsController;
    }

    public void updatePanels() {
        updates++;
    }
}
