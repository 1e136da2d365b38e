/*
 * Wraps a quick-settings tile view as a main panel recycler item. It passes configuration, panel
 * mode and text mode changes straight to that view, and keeps its blur blend state in line with
 * the system background-blur setting.
 */
package miui.systemui.controlcenter.panel.main.qs

import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.panel.main.MainPanelModeController
import miui.systemui.controlcenter.panel.main.recyclerview.MainPanelItemViewHolder
import miui.systemui.controlcenter.qs.tileview.QSItemView
import miui.systemui.util.MiBlurCompat

/**
 * The superclass gets the view returned by asView(), which becomes itemView.
 */
class QSViewHolder(
    val view: QSItemView
) : MainPanelItemViewHolder(view.asView()) {

    override fun onConfigurationChanged(config: Int) {
        view.onConfigurationChanged(config)
    }

    override fun onModeChanged(mode: MainPanelModeController.MainPanelMode, animate: Boolean) {
        view.onModeChanged(mode, animate)
    }

    /**
     * This is not an override, so text mode changes reach only callers that hold a QSViewHolder,
     * not the base type.
     */
    fun onTextModeChanged(mode: QSListController.TextMode, animate: Boolean) {
        view.onTextModeChanged(mode, animate)
    }

    override fun updateBlendBlur() {
        // Blend colors are only applied while background blur is enabled; otherwise they are cleared.
        (itemView as? QSItemView)?.blendTarget?.apply {
            // Nothing happens if itemView is not a QSItemView or blendTarget is null. The blur
            // setting is read on every call, so the view matches the setting only as of the last
            // call.
            if (MiBlurCompat.getBackgroundBlurOpened(context)) {
                MiBlurCompat.setMiViewBlurModeCompat(this, 1)
                MiBlurCompat.setMiBackgroundBlendColors(this, itemView.resources.getIntArray(R.array.control_center_qs_items_blend_colors))
            } else {
                MiBlurCompat.setMiViewBlurModeCompat(this, 0)
                MiBlurCompat.clearMiBackgroundBlendColorCompat(this)
            }
        }
    }
}
