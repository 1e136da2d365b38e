package miui.systemui.controlcenter.windowview

import android.view.MotionEvent
import android.view.View
import javax.inject.Inject
import miui.systemui.controlcenter.dagger.ControlCenterScope

/**
 * Decides who takes a vertical drag in the control-center window: the window (which moves the
 * panel) or a view under the finger that moves vertically itself (a vertical slider, a scroll
 * view). Such views take part through a [GestureHelper] they create as [GestureAcceptor]s.
 */
@ControlCenterScope
class GestureDispatcher @Inject constructor() {

    interface GestureAcceptor {
        fun createGestureHelper(gestureDispatcher: GestureDispatcher): GestureHelper
    }

    /**
     * One view's part in the dispatch. The view passes each touch it sees to [intercept]; when
     * the window is about to take a drag that began on the view, it asks [check].
     *
     * @param vertical the view moves along the vertical axis, so it is asked about vertical
     * drags; a helper of a horizontal view (a pager) is never asked and never holds the window
     * back.
     */
    abstract class GestureHelper(
        val view: View,
        private val gestureDispatcher: GestureDispatcher,
        val vertical: Boolean
    ) {
        /**
         * Whether the view keeps a vertical drag: [down] is the drag's direction, and
         * [secondaryPanelExpanded] tells that a secondary panel (detail, editor) is shown.
         */
        abstract fun check(secondaryPanelExpanded: Boolean, down: Boolean): Boolean

        fun intercept(ev: MotionEvent) {
            gestureDispatcher.onHelperTouched(this, ev)
        }
    }

    /** Set while a secondary panel is shown; passed to every [GestureHelper.check]. */
    var secondaryPanelExpanded = false

    /**
     * The helpers that saw the down of the current gesture, in the order they saw it.
     */
    private val touchedHelpers = ArrayList<GestureHelper>()
    /**
     * -1 matches no gesture until a helper is touched.
     */
    private var gestureDownTime = -1L

    private fun onHelperTouched(helper: GestureHelper, ev: MotionEvent) {
        // A new down time starts a new gesture, so the helpers of the last one are forgotten.
        if (ev.downTime != gestureDownTime) {
            gestureDownTime = ev.downTime
            touchedHelpers.clear()
        }
        // Only the down enlists a helper, and only once; a view reached later in the gesture takes
        // no part.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN && helper !in touchedHelpers) {
            touchedHelpers.add(helper)
        }
    }

    /**
     * Whether a vertical view under the finger of the gesture that went down at [downTime] keeps
     * the vertical drag in direction [down].
     */
    fun isVerticalDragClaimed(downTime: Long, down: Boolean): Boolean {
        // A gesture that no helper has seen is never claimed.
        if (downTime != gestureDownTime) return false
        // Horizontal helpers are skipped, so a pager never holds the window back.
        return touchedHelpers.any { it.vertical && it.check(secondaryPanelExpanded, down) }
    }
}
