package miui.systemui.controlcenter.external

import android.view.ViewGroup

/**
 * An entry of the control center's external-entry panel. The host's MiPlay entrance view
 * implements it as well as the plug-in's own entry controllers.
 */
interface ExternalEntry {
    /** A collapsed entry shares its row with another one; an expanded entry spans the panel. */
    var collapse: Boolean

    /**
     * The height of the entry when it is expanded. The default, WRAP_CONTENT, lets the entry be as
     * tall as its content.
     */
    fun getExpandHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * The defaults do nothing, so an entry overrides only the steps it needs.
     */
    fun updateResources() {}

    fun setListening(listening: Boolean) {}

    fun destroy() {}
}
