package miui.systemui.smarthome

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.android.systemui.plugins.miui.controls.ControlsEditCallback
import java.util.Optional
import javax.inject.Provider
import miui.systemui.devicecontrols.DeviceControlsPresenter

/**
 * The smart-home controls the host shows: the controls view, and the edit view in which the user
 * arranges them; the host's ControlsEditCallback hears when editing is done. Both views are made
 * on first use and placed by the host.
 */
class MiuiSmartHome(
    private val context: Context,
    private val deviceControls: Provider<Optional<DeviceControlsPresenter>>
) {
    private var editCallback: ControlsEditCallback? = null
    private var showView: View? = null
    private var editView: View? = null

    fun setEditCallback(callback: ControlsEditCallback?) {
        editCallback = callback
    }

    /** The controls: the apps that offer device controls, where a tap opens one. */
    fun getShowView(): View = showView ?: FrameLayout(context).also { frame ->
        deviceControls.get().ifPresent {
            it.loadProviders()
            frame.addView(it.createView(frame))
        }
        // Cached until destroy. If no presenter was present on the first call, the frame stays
        // empty until then.
        showView = frame
    }

    /** Hidden until showEditView; its done button hides it and tells the host. */
    fun getEditView(): View = editView ?: LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        visibility = View.GONE
        addView(Button(context).apply {
            setText(android.R.string.ok)
            setOnClickListener {
                // The view is hidden before the host is told, so the callback already sees the
                // edit view gone.
                hideEditView()
                editCallback?.onEditFinished()
            }
        })
    }.also { editView = it }

    fun showEditView() {
        // Before the first getEditView this does nothing.
        editView?.visibility = View.VISIBLE
    }

    fun hideEditView() {
        editView?.visibility = View.GONE
    }

    /** Takes the edit view out of the host's window; the next getEditView makes a new one. */
    fun removeEditView() {
        // A view without a parent is simply dropped.
        editView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        editView = null
    }

    /** Hides the controls view; the host only asks for it at once ([animate] false). */
    fun hide(animate: Boolean) {
        showView?.visibility = View.GONE
    }

    /**
     * After destroy, the next getShowView or getEditView builds new views, and a new edit callback
     * has to be set.
     */
    fun destroy() {
        removeEditView()
        showView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        showView = null
        editCallback = null
    }
}
