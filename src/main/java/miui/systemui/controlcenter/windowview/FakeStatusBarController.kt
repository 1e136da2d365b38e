/*
 * Shows a status bar layout, inflated from SystemUI resources, inside the fake status bar frame,
 * and lets the spread-rows animation move it as a single row. onCreate inflates the layout, pins
 * it to the bottom, sets the height and padding, and makes a click hide the panel. As a SpreadRows
 * it reports one row while the status bar exists. setStartRow registers rowListener with
 * SpreadRowsController for that row, so alpha, vertical translation and scale updates are applied
 * to the status bar; resetRow unregisters it.
 */
package miui.systemui.controlcenter.windowview

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import dagger.Lazy
import javax.inject.Inject
import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.panel.main.MainPanelController
import miui.systemui.controlcenter.panel.main.SpreadRows
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.util.AnimationUtils
import miui.systemui.util.CommonUtils
import miui.systemui.util.SystemUIResourcesHelper

@ControlCenterScope
class FakeStatusBarController @Inject constructor(
    @Qualifiers.FakeStatusBar
    fakeStatusBar: FrameLayout,
    private val sysUIRes: SystemUIResourcesHelper,
    private val mainPanelController: Lazy<MainPanelController>,
    private val windowViewController: Lazy<ControlCenterWindowViewController>,
    private val rowController: Lazy<SpreadRowsController>
) : ControlCenterViewController<FrameLayout>(fakeStatusBar), SpreadRows {
    companion object {
        private const val FAKE_STATUS_BAR_RES = "control_center_status_bar"
    }

    private var statusBar: View? = null
    private val rowListener = object: SpreadRowsController.Listener {
        override fun onAlphaChange(alpha: Float, animate: Boolean) {
            statusBar?.alpha = alpha
        }

        override fun onExpandChange(progress: Float) {
            statusBar?.translationY = progress
        }

        override fun onScaleChange(scaleX: Float, scaleY: Float) {
            statusBar?.run { AnimationUtils.setFactorScale(this, scaleX, scaleY) }
        }
    }
    /**
     * Row currently registered with the rows controller, or -1 when none is, so repeated
     * setStartRow calls with the same row do nothing.
     */
    private var currentRow = -1;

    fun asView() = view

    private fun inflateStatusBar() {
        // Clears earlier children so a second inflation does not stack two status bars.
        view.removeAllViews()
        statusBar = sysUIRes.inflateLayout<View>(FAKE_STATUS_BAR_RES)
        statusBar?.run {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, with the bar anchored to
            // the bottom of the frame.
            view.addView(this, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
        }
    }

    private fun updateResources() {
        CommonUtils.setLayoutHeight(view, resources.getDimensionPixelSize(R.dimen.fake_status_bar_container_height))
        var paddingHorizontal = 0
        // When panels are not separated (false or null), the padding centers the content under the
        // panel; a 1080px screen with a 900px panel gives 90px on each side.
        if (mainPanelController.get().useSeparatedPanels != true) {
            paddingHorizontal = (windowViewController.get().rawScreenWidth - mainPanelController.get().panelWidth) / 2
        }
        view.setPadding(paddingHorizontal, view.paddingTop, paddingHorizontal, view.paddingBottom)
    }

    override fun onConfigurationChanged(diff: Int) {
        if (ConfigUtils.orientationChanged(diff) || ConfigUtils.dimensionsChanged(diff)) {
            updateResources()
        }
    }

    override fun onCreate() {
        super.onCreate()
        inflateStatusBar()
        updateResources()
        view.setOnClickListener {
            windowViewController.get().hidePanel(collapse = true, animation = true)
        }
    }

    override fun onDestroy() {
        view.removeAllViews()
        statusBar = null
        view.setOnClickListener(null)
    }

    override fun resetRow() {
        rowController.get().removeListener(rowListener)
        currentRow = -1
    }

    override fun rows(): Int {
        return if (statusBar == null) 0 else 1
    }

    override fun setStartRow(row: Int) {
        // Without a status bar the target becomes -1, so no listener is registered.
        val newRow = if (rows() == 0) -1 else row
        if (currentRow == newRow) {
            return
        }
        // The listener is removed before it is re-added, so it is never registered for two rows at
        // once.
        rowController.get().removeListener(rowListener)
        if (rows() != 0) {
            rowController.get().addListener(row, rowListener)
        }
        currentRow = newRow
    }

}
