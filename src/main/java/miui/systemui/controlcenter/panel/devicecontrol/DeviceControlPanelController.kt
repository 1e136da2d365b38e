package miui.systemui.controlcenter.panel.devicecontrol

import android.view.View
import android.widget.FrameLayout
import dagger.Lazy
import java.util.Optional
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.panel.SecondaryPanelRouter
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.controlcenter.widget.GestureScrollView
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl
import miui.systemui.controlcenter.windowview.GestureDispatcher
import miui.systemui.devicecontrols.DeviceControlsPresenter
import miui.systemui.util.OnClickListenerEx

/**
 * The device-control panel in the window's @id/device_control_panel: the presenter's list of
 * device controls, filled anew on each [show]. A tap beside the list goes back to the main panel.
 */
@ControlCenterScope
class DeviceControlPanelController(
    @Qualifiers.WindowView windowView: ControlCenterWindowViewImpl,
    private val deviceControlsPresenter: Optional<DeviceControlsPresenter>,
    private val secondaryPanelRouter: Lazy<SecondaryPanelRouter>,
    private val gestureDispatcher: GestureDispatcher
) : ControlCenterViewController<FrameLayout>(windowView.findViewById(R.id.device_control_panel)) {

    override fun onCreate() {
        super.onCreate()
        with(OnClickListenerEx) { view.setOnClickListenerEx { secondaryPanelRouter.get().routeToMain() } }
    }

    override fun onDestroy() {
        view.setOnClickListener(null)
    }

    fun show() {
        // Each show builds fresh content from the presenter; the earlier list is dropped.
        view.removeAllViews()
        // Without a presenter the panel still shows, but empty.
        deviceControlsPresenter.ifPresent {
            val content = it.createView(view)
            // The list scrolls with vertical drags while this secondary panel is shown.
            content.findViewById<GestureScrollView>(R.id.device_controls_scroll).createGestureHelper(gestureDispatcher)
            view.addView(content)
        }
        view.visibility = View.VISIBLE
    }

    fun hide() {
        view.visibility = View.GONE
        // The views are dropped on hide; the next show creates them again.
        view.removeAllViews()
    }
}
