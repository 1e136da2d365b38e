/*
 * Keeps in route which panel the window shows and moves between them. Each routeTo method first
 * calls routeToMain, which closes any open secondary panel, and then opens the one requested.
 * Leaving the main panel sets gestureDispatcher.secondaryPanelExpanded and tells statusExt that
 * the main panel is hidden; going back reverses both. The detail and device-control controllers
 * are Dagger Lazy values, so each one is built on its first get.
 */
package miui.systemui.controlcenter.panel

import android.view.View
import dagger.Lazy
import miui.systemui.controlcenter.ControlCenterStatusExt
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.customize.CustomizeAdapter
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.panel.customize.CustomizePanel
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.panel.detail.DetailPanelController
import miui.systemui.controlcenter.panel.devicecontrol.DeviceControlPanelController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl
import miui.systemui.controlcenter.windowview.GestureDispatcher

/**
 * Switches the window between the main panel and one secondary panel at a time: the tile
 * editor, a tile's detail or the device controls.
 */
@ControlCenterScope
class SecondaryPanelRouter(
    @Qualifiers.WindowView windowView: ControlCenterWindowViewImpl,
    private val detailPanelController: Lazy<DetailPanelController>,
    private val deviceControlPanelController: Lazy<DeviceControlPanelController>,
    private val statusExt: ControlCenterStatusExt,
    private val gestureDispatcher: GestureDispatcher
) {
    /**
     * Both views are looked up once, when the router is built, so the window view must already
     * contain these ids.
     */
    private val mainPanel: View = windowView.findViewById(R.id.main_panel)
    private val customizePanel: CustomizePanel = windowView.findViewById(R.id.qs_customize_panel)
    private var customizeAdapter: CustomizeAdapter? = null
    private var route = Route.MAIN

    private enum class Route { MAIN, CUSTOMIZE, DETAIL, DEVICE_CONTROL }

    fun isInMainPanel(): Boolean = route == Route.MAIN

    fun routeToMain() {
        when (route) {
            Route.MAIN -> return
            // The hide steps run in this order: onHideStart, panel GONE, onHideFinish, then edit
            // mode off. With a null adapter none of this runs, but the route is still reset below.
            Route.CUSTOMIZE -> customizeAdapter?.let {
                it.onHideStart()
                customizePanel.visibility = View.GONE
                it.onHideFinish()
                statusExt.setMainPanelIsEditMode(false)
            }
            Route.DETAIL -> detailPanelController.get().hide()
            Route.DEVICE_CONTROL -> deviceControlPanelController.get().hide()
        }
        // Reached only from a secondary route, because MAIN returned early above.
        customizeAdapter = null
        route = Route.MAIN
        gestureDispatcher.secondaryPanelExpanded = false
        mainPanel.visibility = View.VISIBLE
        statusExt.setMainPanelAppearance(true)
    }

    /**
     * Calling routeToMain first means that opening the editor while it is open hides the old
     * adapter, with its callbacks, before the new one is shown.
     */
    fun routeToCustomize(adapter: CustomizeAdapter) {
        routeToMain()
        leaveMain(Route.CUSTOMIZE)
        customizeAdapter = adapter
        // Setting the adapter refreshes the panel's texts before onShowStart runs.
        customizePanel.adapter = adapter
        statusExt.setMainPanelIsEditMode(true)
        adapter.onShowStart()
        customizePanel.visibility = View.VISIBLE
        adapter.onShowFinish()
    }

    /**
     * Unlike the editor and device controls, the detail route leaves the main panel visible and
     * does not tell statusExt; only the gesture flag changes.
     */
    fun routeToDetail(wrapper: DetailPanelController.DetailAdapterWrapper) {
        routeToMain()
        route = Route.DETAIL
        gestureDispatcher.secondaryPanelExpanded = true
        detailPanelController.get().show(wrapper)
    }

    fun routeToDeviceControl() {
        routeToMain()
        leaveMain(Route.DEVICE_CONTROL)
        deviceControlPanelController.get().show()
    }

    private fun leaveMain(to: Route) {
        route = to
        gestureDispatcher.secondaryPanelExpanded = true
        // INVISIBLE keeps the main panel's place in the layout, unlike GONE, so it reappears at
        // the same size.
        mainPanel.visibility = View.INVISIBLE
        statusExt.setMainPanelAppearance(false)
    }

}
