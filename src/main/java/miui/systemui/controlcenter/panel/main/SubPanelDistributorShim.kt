package miui.systemui.controlcenter.panel.main

// TEMP shim, dropped at merge: the lead's sub-panel distributor (members the tile pages call).
class SubPanelDistributor {
    fun distributeRows() {}
}
