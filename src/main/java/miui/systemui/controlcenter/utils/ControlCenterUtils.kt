package miui.systemui.controlcenter.utils

import android.view.View
import miuix.animation.Folme
import miuix.animation.ITouchStyle

object ControlCenterUtils {
    /** Press tint of the cards: black at 6% alpha. */
    private const val CARD_TINT = 0x0F000000

    /** A move counts once it leaves the circle of radius [touchSlop] around the down point. */
    fun moveAccept(dx: Float, dy: Float, touchSlop: Int): Boolean =
        dx * dx + dy * dy > touchSlop.toFloat() * touchSlop

    /** Gives [view] the press feedback of a card: it shrinks a little and darkens while pressed. */
    fun createCardFolmeTouchStyle(view: View): ITouchStyle =
        Folme.useAt(view).touch().setTint(CARD_TINT)
}
