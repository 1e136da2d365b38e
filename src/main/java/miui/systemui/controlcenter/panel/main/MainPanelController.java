package miui.systemui.controlcenter.panel.main;

import miui.systemui.controlcenter.utils.ControlCenterViewController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

// TEMP shim (the lead owns MainPanelController): the contract's getPanelWidth only.
public class MainPanelController extends ControlCenterViewController<ControlCenterWindowViewImpl> {
    private final int panelWidth;

    public MainPanelController(ControlCenterWindowViewImpl view, int panelWidth) {
        super(view);
        this.panelWidth = panelWidth;
    }

    public int getPanelWidth() {
        return panelWidth;
    }
}
