package miui.systemui.controlcenter.panel.detail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.android.systemui.plugins.qs.DetailAdapter
import miui.systemui.controlcenter.R

/**
 * The card of the detail panel (@id/detail_container): a header with the adapter's title and
 * toggle, and below it the view the adapter creates. Flipping the toggle sets the adapter's toggle
 * state and has the adapter update its view.
 */
class DetailPanelContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private lateinit var title: TextView
    private lateinit var toggle: Switch
    private lateinit var content: FrameLayout
    private var adapter: DetailAdapter? = null
    private var detailView: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        title = findViewById(R.id.detail_title)
        toggle = findViewById(R.id.detail_toggle)
        content = findViewById(R.id.detail_content)
        // An own copy: the open animation changes the background's corner radius.
        background = background?.mutate()
        toggle.setOnCheckedChangeListener { _, checked ->
            val adapter = adapter ?: return@setOnCheckedChangeListener
            // Setting the switch from code also fires this listener; when the adapter already
            // holds that state, nothing is set twice and the view is not rebuilt twice.
            if (adapter.toggleState == checked) return@setOnCheckedChangeListener
            adapter.setToggleState(checked)
            updateDetailView()
        }
    }

    /** Shows [adapter]; the header only when it has one, the toggle only when it has a state. */
    fun bind(adapter: DetailAdapter?) {
        unbind()
        this.adapter = adapter
        val header = adapter?.hasHeader() == true
        title.text = adapter?.title
        title.visibility = if (header) View.VISIBLE else View.GONE
        val toggleState = adapter?.toggleState
        toggle.visibility = if (header && toggleState != null) View.VISIBLE else View.GONE
        // Set after the new adapter is bound, so the listener's equality check turns this into a
        // no-op. An adapter without a state leaves the switch unchecked.
        toggle.isChecked = toggleState == true
        updateDetailView()
    }

    /** The bound adapter's tile was switched elsewhere. */
    fun setToggleState(state: Boolean) {
        toggle.isChecked = state
        updateDetailView()
    }

    fun unbind() {
        adapter = null
        // Cleared so a newly bound adapter is never handed the previous adapter's view to reuse.
        detailView = null
        content.removeAllViews()
    }

    /** The adapter gets its current view back to reuse, or makes a new one. */
    private fun updateDetailView() {
        val adapter = adapter ?: return
        val view = adapter.createDetailView(context, detailView, content)
        // A reused view is already in place, so there is nothing to re-add.
        if (view === detailView) return
        content.removeAllViews()
        view?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            content.addView(it)
        }
        detailView = view
    }
}
