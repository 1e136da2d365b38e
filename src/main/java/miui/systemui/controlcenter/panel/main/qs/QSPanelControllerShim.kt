package miui.systemui.controlcenter.panel.main.qs

// TEMP shim (issue 5 owns QSPanelController); only its type is used here.
class QSPanelController
