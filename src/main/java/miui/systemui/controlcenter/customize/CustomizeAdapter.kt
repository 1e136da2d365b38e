package miui.systemui.controlcenter.customize

import androidx.recyclerview.widget.RecyclerView

/**
 * The tile editor as the secondary-panel router and the editor panel see it: the panel's texts
 * and lists, and the show and hide steps. The router calls onShowStart/onShowFinish when it shows
 * the editor and onHideStart/onHideFinish when it goes back to the main panel.
 */
interface CustomizeAdapter {
    val addedTitle: String
    val addedSubtitle: String
    val notAddedTitle: String
    val save: String
    val addedAdapter: RecyclerView.Adapter<*>
    val notAddedAdapter: RecyclerView.Adapter<*>

    /**
     * Each pair brackets the panel's visibility change: start runs before it, finish after it.
     */
    fun onShowStart()
    fun onShowFinish()
    fun onHideStart()
    fun onHideFinish()
    fun show()
    fun hide()

    /** Closes the editor; [reason] (a HIDE_REASON_ value) tells what closed it. */
    fun hide(reason: Int) {
        // By default the reason is dropped and the plain hide runs; an editor that needs the
        // reason overrides this.
        hide()
    }

    companion object {
        /** The editor's save button. */
        const val HIDE_REASON_SAVE = 0
    }
}
