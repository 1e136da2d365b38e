package miui.systemui.controlcenter.panel

import javax.inject.Inject

// TEMP shim, dropped at merge: the router that the window issue writes. Only what
// CollapseSpaceController calls: the main panel is the one shown.
class SecondaryPanelRouter @Inject constructor() {
    private val inMainPanel = true

    fun isInMainPanel(): Boolean = inMainPanel
}
