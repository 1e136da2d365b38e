/*
 * Manages the quick settings pager as one sub-panel of the main control center panel. On create it
 * registers itself with the pager, attaches the gesture helper, sizes the pager and makes a tap on
 * the pager hide the whole panel through the expand controller. Width and padding are recomputed
 * on dimension or orientation changes, and an orientation change or view attach asks the pager to
 * redistribute its tiles. Row placement is handled by the pager view together with the shared
 * SpreadRowsController, while `requestRowUpdate` hands a full row redistribution to the
 * SubPanelDistributor.
 */
package miui.systemui.controlcenter.panel.main.qs

import dagger.Lazy
import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.panel.main.MainPanelController
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import miui.systemui.controlcenter.panel.main.SubPanel
import miui.systemui.controlcenter.panel.main.SubPanelDistributor
import miui.systemui.controlcenter.qs.QSController
import miui.systemui.controlcenter.qs.QSPager
import miui.systemui.controlcenter.qs.customize.QSCustomizerController
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.controlcenter.widget.PageIndicator
import miui.systemui.controlcenter.windowview.ControlCenterExpandController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController
import miui.systemui.controlcenter.windowview.GestureDispatcher
import miui.systemui.controlcenter.windowview.TransparentEdgeController
import miui.systemui.util.CommonUtils
import miui.systemui.util.OnClickListenerEx

@ControlCenterScope
class QSPanelController(
    qsPanel: QSPager,
    qsController: QSController,
    qsCustomizerController: QSCustomizerController,
    private val gestureDispatcher: GestureDispatcher,
    private val windowViewController: Lazy<ControlCenterWindowViewController>,
    private val rowController: SpreadRowsController,
    private val subPanelDistributor: Lazy<SubPanelDistributor>,
    private val mainPanelController: Lazy<MainPanelController>,
    private val expandController: Lazy<ControlCenterExpandController>,
    private val transparentEdgeController: Lazy<TransparentEdgeController>
) : ControlCenterViewController<QSPager>(qsPanel), SubPanel {
    /**
     * The QS tile controller and the customizer controller are returned as children, so they
     * follow this controller's lifecycle through the base class.
     */
    private val childControllers: ArrayList<ControlCenterViewController<*>> = arrayListOf(qsController, qsCustomizerController)
    override fun getChildControllers() = childControllers

    override fun getPriority(): Int = 20
    override fun getRightOrLeft(): Boolean = true

    /**
     * Chooses one horizontal padding per side and sets the pager's exact width to the panel width
     * plus that padding on both sides. Example for the centered case: a raw screen width of 1080
     * and a panel width of 900 give a padding of 90 and an exact width of 1080.
     */
    private fun updateResources() {
        val pageHorizontalPadding = if (CommonUtils.useAlignEndStyle()) {
            resources.getDimensionPixelOffset(R.dimen.control_center_align_end_style_padding_right)
        } else if (mainPanelController.get().useSeparatedPanels == true) {
            0
        } else {
            (windowViewController.get().rawScreenWidth - mainPanelController.get().panelWidth) / 2
        }
        view.horizontalPaddings = pageHorizontalPadding
        view.exactWidth = mainPanelController.get().panelWidth + pageHorizontalPadding * 2
        if (CommonUtils.useAlignEndStyle()) {
            // In the align-end style the left edge sits where the pager starts. For example, a
            // screen width of 1080 and an exact width of 1000 put it at 80.
            transparentEdgeController.get().updateLeftEdge(windowViewController.get().rawScreenWidth.toFloat() - view.exactWidth, view.horizontalPaddings)
        }
    }

    override fun asView(): QSPager {
        return view
    }

    override fun available(expanded: Boolean): Boolean {
        return true
    }

    override fun onConfigurationChanged(change: Int) {
        if (ConfigUtils.dimensionsChanged(change) || ConfigUtils.orientationChanged(change)) {
            updateResources()
        }
        // Orientation changes also redistribute the tiles, because the padding and width computed
        // above may have changed.
        if (ConfigUtils.orientationChanged(change)) {
            view.setDistributeTiles(true)
        }
    }

    override fun onCreate() {
        super.onCreate()
        view.setController(this)
        view.createGestureHelper(gestureDispatcher)
        updateResources()
        with(OnClickListenerEx) {
            // Only clicks that reach the pager itself land here, and they collapse the control
            // center.
            view.setOnClickListenerEx {
                expandController.get().hidePanel()
            }
        }
    }

    override fun onDestroy() {
        view.setController(null)
        view.setOnClickListener(null)
    }

    override fun onViewAttached() {
        view.setDistributeTiles(true)
    }

    /**
     * Asks the distributor to recompute rows instead of changing this pager's rows directly.
     */
    fun requestRowUpdate() {
        subPanelDistributor.get().distributeRows()
    }

    override fun resetRow() {
        view.resetRow(rowController)
    }

    override fun rows(): Int {
        return view.rows()
    }

    /**
     * The shared row controller is passed along so the pager can place its rows starting at the
     * given row.
     */
    override fun setStartRow(row: Int) {
        view.setStartRow(row, rowController)
    }

    companion object {
        private const val TAG = "QSPanelController"
    }

    fun setToFirstPage() {
        view.findViewById<QSPager>(R.id.qs_pager).setCurrentItem(0, false)
    }

    fun setIndicator(indicator: PageIndicator?) {
        view.findViewById<QSPager>(R.id.qs_pager).setPageIndicator(indicator)
    }
}
