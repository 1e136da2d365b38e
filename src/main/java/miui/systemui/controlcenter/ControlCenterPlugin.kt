/*
 * Connects the host's open and close calls to the control-center window. onCreate builds one
 * control-center component from the plug-in's Dagger graph and keeps its window view controller.
 * showControlCenter adds the controller's view as a full-screen translucent status-bar sub-panel
 * window when it is not yet attached, then shows the panel. hideControlCenter only hides the
 * panel; the window leaves the window manager when the controller reports the panel hidden, or in
 * onDestroy.
 */
package miui.systemui.controlcenter

import android.content.Context
import android.graphics.PixelFormat
import android.view.WindowManager
import com.android.systemui.plugins.annotations.Requires
import com.android.systemui.plugins.miui.controlcenter.MiuiControlCenterPluginTest
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController
import miui.systemui.dagger.PluginComponentFactory
import miui.systemui.plugins.PluginBase

/**
 * The control-center plug-in the host loads. It builds its control-center component on create,
 * puts the window on screen when the host opens the control center and takes it off when the
 * panel has been hidden.
 */
@Requires(target = MiuiControlCenterPluginTest::class, version = 1)
class ControlCenterPlugin : PluginBase(), MiuiControlCenterPluginTest {
    /**
     * Both fields stay null until onCreate, and the controller is null again after onDestroy, so
     * show, hide and mode calls then do nothing.
     */
    private var windowManager: WindowManager? = null
    private var windowViewController: ControlCenterWindowViewController? = null

    override fun onCreate(sysuiContext: Context, pluginContext: Context) {
        super<PluginBase>.onCreate(sysuiContext, pluginContext)
        windowManager = pluginContext.getSystemService(WindowManager::class.java)
        // The hidden listener closes over this controller rather than the field, so it still
        // removes the right view after the field is cleared.
        windowViewController = PluginComponentFactory.getInstance().pluginComponent
            .controlCenterComponentFactory().create(this).windowViewController.also { controller ->
                controller.panelHiddenListener = { removeWindow(controller) }
                controller.init()
            }
    }

    override fun showControlCenter() {
        val controller = windowViewController ?: return
        // A parent means the view is already in the window manager; showing again while it is
        // attached only repeats showPanel.
        if (controller.view.parent == null) {
            val lp = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_STATUS_BAR_SUB_PANEL,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
            )
            lp.title = "control_center"
            windowManager?.addView(controller.view, lp)
        }
        controller.showPanel(true)
    }

    override fun hideControlCenter() {
        windowViewController?.hidePanel(true, true)
    }

    override fun onSuperPowerModeChanged(superPowerMode: Boolean) {
        windowViewController?.dispatchSuperPowerModeChanged(superPowerMode)
    }

    override fun onDestroy() {
        windowViewController?.let {
            // removeWindow checks the parent, so the window is removed once even if the hidden
            // listener already took it off.
            it.destroy()
            removeWindow(it)
        }
        windowViewController = null
        super<PluginBase>.onDestroy()
    }

    private fun removeWindow(controller: ControlCenterWindowViewController) {
        if (controller.view.parent != null) {
            windowManager?.removeViewImmediate(controller.view)
        }
    }
}
