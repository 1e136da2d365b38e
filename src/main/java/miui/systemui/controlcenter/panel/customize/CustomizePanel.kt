package miui.systemui.controlcenter.panel.customize

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.customize.CustomizeAdapter

/**
 * The tile editor's panel: a title and subtitle over the list of added tiles (@id/added_list),
 * the other tiles under their title (@id/not_added_list), and a save button that closes the
 * editor. The texts come from the [adapter] the panel shows.
 */
class CustomizePanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val title: TextView
    private val subtitle: TextView
    private val notAddedTitle: TextView
    private val save: TextView

    /** The editor shown; set by the router before it shows the panel. */
    var adapter: CustomizeAdapter? = null
        set(value) {
            field = value
            // The texts follow each new adapter at once; a null adapter clears all four.
            updateTexts()
        }

    init {
        orientation = VERTICAL
        inflate(context, R.layout.qs_customize_panel_content, this)
        // requireViewById throws if the content layout lacks the id, so a missing view fails at
        // construction.
        title = requireViewById(R.id.customize_title)
        subtitle = requireViewById(R.id.customize_subtitle)
        notAddedTitle = requireViewById(R.id.customize_not_added_title)
        save = requireViewById(R.id.customize_save)
        // Save closes the editor through the adapter with the save reason; with no adapter, the
        // click does nothing.
        save.setOnClickListener { adapter?.hide(CustomizeAdapter.HIDE_REASON_SAVE) }
    }

    fun updateTexts() {
        title.text = adapter?.addedTitle
        subtitle.text = adapter?.addedSubtitle
        notAddedTitle.text = adapter?.notAddedTitle
        save.text = adapter?.save
    }
}
