package miui.systemui.controlcenter.panel

import dagger.Lazy
import javax.inject.Inject
import miui.systemui.controlcenter.ControlCenterStatusExt
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.panel.detail.DetailPanelController
import miui.systemui.controlcenter.panel.devicecontrol.DeviceControlPanelController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl

/**
 * Switches the window between the main panel and one secondary panel at a time. The routes to
 * the tile editor, a tile's detail and the device controls come with those panels.
 */
@ControlCenterScope
class SecondaryPanelRouter @Inject constructor() {
    // TEMP shim (ext): the lead's constructor shape and routes to the detail and device-control panels.
    private var detail: Lazy<DetailPanelController>? = null
    private var device: Lazy<DeviceControlPanelController>? = null
    private var route = 0

    constructor(windowView: ControlCenterWindowViewImpl, detailPanelController: Lazy<DetailPanelController>,
                deviceControlPanelController: Lazy<DeviceControlPanelController>, statusExt: ControlCenterStatusExt) : this() {
        detail = detailPanelController
        device = deviceControlPanelController
    }

    fun isInMainPanel(): Boolean = route == 0

    fun routeToMain() {
        when (route) {
            1 -> detail?.get()?.hide()
            2 -> device?.get()?.hide()
        }
        route = 0
    }

    fun routeToDetail(wrapper: DetailPanelController.DetailAdapterWrapper) {
        routeToMain()
        route = 1
        detail?.get()?.show(wrapper)
    }

    fun routeToDeviceControl() {
        routeToMain()
        route = 2
        device?.get()?.show()
    }
}
