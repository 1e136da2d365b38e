// TEMP shim (ext) of SubPanelDistributor (excluded until the lead brings it in).
package miui.systemui.controlcenter.panel.main;

public final class SubPanelDistributor {
    public void distributeRows() {
    }
}
