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
}
