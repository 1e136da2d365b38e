package miui.systemui.controlcenter.panel

import javax.inject.Inject
import miui.systemui.controlcenter.dagger.ControlCenterScope

/**
 * Switches the window between the main panel and one secondary panel at a time. The routes to
 * the tile editor, a tile's detail and the device controls come with those panels.
 */
@ControlCenterScope
class SecondaryPanelRouter @Inject constructor() {
    private var inMainPanel = true

    fun isInMainPanel(): Boolean = inMainPanel

    fun routeToMain() {
        inMainPanel = true
    }

    // TEMP shim, dropped at merge: routes of the contract.
    fun routeToCustomize(adapter: miui.systemui.controlcenter.customize.CustomizeAdapter) {}
    fun routeToDetail(wrapper: miui.systemui.controlcenter.panel.detail.DetailPanelController.DetailAdapterWrapper) {}
}
