package miui.systemui.controlcenter.windowview

import javax.inject.Inject
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers

/**
 * The transparent edge at the left of a panel aligned to the screen's end: what scrolls through
 * the panel's left padding fades out towards the panel's left side.
 */
@ControlCenterScope
class TransparentEdgeController @Inject constructor(
    @param:Qualifiers.WindowView private val windowView: ControlCenterWindowViewImpl
) {
    /** [left] is the panel's left side in the window, [padding] the width of the fading strip. */
    fun updateLeftEdge(left: Float, padding: Int) {
        // A padding of 0 removes the fade; repeating the same values does nothing.
        windowView.setTransparentLeftEdge(left, padding)
    }
}
