package miui.systemui.controlcenter.panel.detail

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import com.android.systemui.plugins.qs.DetailAdapter
import dagger.Lazy
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.panel.SecondaryPanelRouter
import miui.systemui.controlcenter.qs.QSController
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.util.OnClickListenerEx

/**
 * The detail panel of a tile or an external entry: the adapter's title, toggle and view in
 * [DetailPanelContainer], opened out of the source view and closed back into it by
 * [DetailPanelAnimController]. The router calls [show] and [hide]; a tap beside the container
 * goes back to the main panel.
 */
@ControlCenterScope
class DetailPanelController(
    @Qualifiers.DetailPanel detailPanel: ConstraintLayout,
    private val secondaryPanelRouter: Lazy<SecondaryPanelRouter>,
    private val qsController: Lazy<QSController>
) : ControlCenterViewController<ConstraintLayout>(detailPanel), QSController.DetailListener {

    /** What to show: the adapter, the view it opens from and the side of the panel it is on. */
    class DetailAdapterWrapper(val detailAdapter: DetailAdapter?, val view: View, val rightOrLeft: Boolean)

    private val animController = DetailPanelAnimController(detailPanel) { this }
    private val childControllers = listOf(animController)
    private val container: DetailPanelContainer
        get() = view.findViewById(R.id.detail_container)

    private var wrapper: DetailAdapterWrapper? = null
    /** Set between [show] and the layout pass after it, when the open animation starts. */
    private var pendingShow: OneShotPreDrawListener? = null

    override fun getChildControllers() = childControllers

    override fun onCreate() {
        super.onCreate()
        with(OnClickListenerEx) { view.setOnClickListenerEx { secondaryPanelRouter.get().routeToMain() } }
        qsController.get().addDetailListener(this)
    }

    override fun onDestroy() {
        qsController.get().removeDetailListener(this)
        view.setOnClickListener(null)
        // A show still waiting for its pre-draw must not start its animation after destroy.
        pendingShow?.removeListener()
        pendingShow = null
    }

    /** The shown detail's tile was switched elsewhere: its toggle follows. */
    override fun onToggleStateChanged(state: Boolean) {
        if (wrapper != null) container.setToggleState(state)
    }

    override fun onScanStateChanged(state: Boolean) {
    }

    fun getFromView(): View? = wrapper?.view

    /**
     * The container is the target only while a detail is shown; null otherwise.
     */
    fun getToView(): View? = wrapper?.let { container }

    /** No view follows the source's growth: the wrapper names the source view only. */
    fun getTransView(): View? = null

    /**
     * Fills the container and opens it out of [wrapper]'s view. A detail still open gives way at
     * once. The animation reads the laid-out frames, so it starts before the next draw.
     */
    fun show(wrapper: DetailAdapterWrapper) {
        // A detail that is still open is dropped without its close animation before the new one is
        // bound.
        if (this.wrapper != null) {
            // Removes a pre-draw start left by the previous show, so that startShow runs once, for
            // the new detail.
            cancelPendingShow()
            animController.forceToHide()
        }
        this.wrapper = wrapper
        container.bind(wrapper.detailAdapter)
        // The container keeps to the side its source is on (right: true).
        container.layoutParams = (container.layoutParams as ConstraintLayout.LayoutParams).apply {
            horizontalBias = if (wrapper.rightOrLeft) 1f else 0f
        }
        animController.prepareShow()
        pendingShow = OneShotPreDrawListener.add(view) {
            // Cleared first, so a hide from now on runs startHide instead of dropping the detail.
            pendingShow = null
            animController.startShow()
        }
    }

    /** Closes the detail back into its source; one not started yet is dropped at once. */
    fun hide() {
        // Hiding when no detail is shown does nothing.
        if (wrapper == null) return
        // The open animation has not started, so there is nothing to animate back: the prepare
        // step is undone and the state is cleared at once.
        if (cancelPendingShow()) {
            animController.cancelPrepare()
            onDetailHidden()
            return
        }
        animController.startHide()
    }

    fun onDetailShown() {
        animController.onShown()
    }

    fun onDetailHidden() {
        animController.onHidden()
        container.unbind()
        // Afterwards the from and to views are null and toggle changes from the tiles are ignored.
        wrapper = null
    }

    /**
     * True only when a show was still waiting; the waiting listener is removed.
     */
    private fun cancelPendingShow(): Boolean {
        val pending = pendingShow ?: return false
        pending.removeListener()
        pendingShow = null
        return true
    }
}
