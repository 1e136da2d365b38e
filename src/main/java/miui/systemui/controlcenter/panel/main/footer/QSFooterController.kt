/*
 * Drives the control center footer, whose only animated child is the page indicator. On create it
 * hands that indicator to the quick settings panel controller and makes a click on the footer hide
 * the panel, and on destroy it undoes both. As a sub-panel it claims one row in the spread-rows
 * layout while the indicator is visible. Its row listener then forwards that row's alpha, vertical
 * offset and scale to the indicator.
 */
package miui.systemui.controlcenter.panel.main.footer

import android.view.View
import android.widget.LinearLayout
import dagger.Lazy
import javax.inject.Inject
import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import miui.systemui.controlcenter.panel.main.SubPanel
import miui.systemui.controlcenter.panel.main.qs.QSPanelController
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.controlcenter.widget.PageIndicator
import miui.systemui.controlcenter.windowview.ControlCenterExpandController
import miui.systemui.util.AnimationUtils
import miui.systemui.util.OnClickListenerEx

@ControlCenterScope
class QSFooterController @Inject constructor(
    @Qualifiers.QSFooter qsFooter: LinearLayout,
    private val qsPanelController: Lazy<QSPanelController>,
    private val rowController: SpreadRowsController,
    private val expandController: Lazy<ControlCenterExpandController>
) : ControlCenterViewController<LinearLayout>(qsFooter), SubPanel {

    override fun getPriority(): Int = 30
    override fun getRightOrLeft(): Boolean = true

    override fun available(superPowerMode: Boolean): Boolean {
        return true
    }

    /**
     * Every callback looks the indicator up by id on each call, so it acts on whatever view
     * currently carries R.id.qs_indicator.
     */
    private val rowListener = object : SpreadRowsController.Listener {
        override fun onAlphaChange(alpha: Float, animate: Boolean) {
            view.findViewById<PageIndicator>(R.id.qs_indicator).alpha = alpha
        }

        override fun onExpandChange(offset: Float) {
            view.findViewById<PageIndicator>(R.id.qs_indicator).translationY = offset
        }

        override fun onScaleChange(scaleX: Float, scaleY: Float) {
            AnimationUtils.setFactorScale(view.findViewById<PageIndicator>(R.id.qs_indicator), scaleX, scaleY)
        }
    }

    override fun asView(): LinearLayout {
        return view
    }

    /**
     * Each kind of change is tested on its own, so a single call can refresh both the indicator's
     * sizes and its colours.
     */
    override fun onConfigurationChanged(config: Int) {
        if (ConfigUtils.dimensionsChanged(config)) {
            view.findViewById<PageIndicator>(R.id.qs_indicator).updateResources()
        }
        if (ConfigUtils.colorsChanged(config)) {
            view.findViewById<PageIndicator>(R.id.qs_indicator).updateColors()
        }
    }

    override fun onCreate() {
        super.onCreate()
        qsPanelController.get().setIndicator(view.findViewById(R.id.qs_indicator))
        // Tapping the footer collapses the panel
        with(OnClickListenerEx) {
            view.setOnClickListenerEx { expandController.get().hidePanel() }
        }
    }

    override fun onDestroy() {
        // Passing null reverses the hand-off made in onCreate, so the panel controller is no
        // longer given this footer's indicator.
        qsPanelController.get().setIndicator(null)
        view.setOnClickListener(null)
    }

    private var currentRow = -1

    // The footer takes a row only while the page indicator is shown
    override fun rows(): Int {
        return if (view.findViewById<PageIndicator>(R.id.qs_indicator).visibility == View.VISIBLE) 1
        else 0
    }

    /**
     * Setting -1 makes the next setStartRow register the listener again, even if it is called with
     * the row used before.
     */
    override fun resetRow() {
        rowController.removeListener(rowListener)
        currentRow = -1
    }

    override fun setStartRow(startRow: Int) {
        // -1 stands for "no row" while the indicator is hidden. For example, a hidden indicator
        // with startRow 4 gives -1. If the stored row was 4, the listener is removed and nothing
        // is added. If the stored row was already -1, the call returns at once.
        val currentRow = if (rows() == 0) -1 else startRow
        if (this.currentRow == currentRow) return
        // The listener is removed before it is added, so moving to a new row does not leave it
        // registered on the old one.
        rowController.removeListener(rowListener)
        if (rows() != 0) {
            rowController.addListener(startRow, rowListener)
        }
        this.currentRow = currentRow
    }
}
