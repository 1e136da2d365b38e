package miui.systemui.controlcenter.panel.main;

// TEMP shim, dropped at merge: the lead's main panel (members the tile pages call).
public class MainPanelController {
    public int getPanelWidth() {
        return 0;
    }

    public Boolean getUseSeparatedPanels() {
        return null;
    }
}
