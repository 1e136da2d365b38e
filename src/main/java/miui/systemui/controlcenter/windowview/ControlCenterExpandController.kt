/*
 * The controller installs itself as the window view's touch interceptor on create and removes
 * itself on destroy. onInterceptTouchEvent records each gesture's start and takes the gesture only
 * once a move qualifies. onTouchEvent then feeds the vertical offset from the down point to
 * SpreadRowsController. On release it either hides the panel or hands the fling velocity back to
 * the rows. downX, downY, dragging and the velocity tracker are shared by both paths, and
 * startGesture resets them on every down.
 */
package miui.systemui.controlcenter.windowview

import android.view.MotionEvent
import android.view.VelocityTracker
import dagger.Lazy
import javax.inject.Inject
import kotlin.math.abs
import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import miui.systemui.controlcenter.utils.ControlCenterUtils
import miui.systemui.controlcenter.utils.ControlCenterViewController

/**
 * Vertical drags on the open panel: pulling down stretches the rows, which spring back on
 * release; pushing up farther than [expandThresh] hides the control center. A drag that a view
 * under the finger keeps (see [GestureDispatcher]) is left to that view.
 */
@ControlCenterScope
class ControlCenterExpandController @Inject constructor(
    @Qualifiers.WindowView windowView: ControlCenterWindowViewImpl,
    private val windowViewController: Lazy<ControlCenterWindowViewController>,
    private val spreadRowsController: Lazy<SpreadRowsController>,
    private val gestureDispatcher: GestureDispatcher
) : ControlCenterViewController<ControlCenterWindowViewImpl>(windowView),
    ControlCenterWindowViewImpl.TouchInterceptor {

    /** Distance of an upward drag that hides the panel, in pixels. */
    var expandThresh = 0f
        private set

    private var velocityTracker: VelocityTracker? = null
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun hidePanel() {
        windowViewController.get().hidePanel(collapse = true, animation = true)
    }

    override fun onCreate() {
        updateResources()
        view.touchInterceptor = this
    }

    override fun onDestroy() {
        view.touchInterceptor = null
        velocityTracker?.recycle()
        velocityTracker = null
    }

    override fun onConfigurationChanged(change: Int) {
        if (ConfigUtils.dimensionsChanged(change)) updateResources()
    }

    private fun updateResources() {
        expandThresh = resources.getDimension(R.dimen.control_center_expand_thresh)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While the panel is collapsed, touches are left alone and no gesture state is updated.
        if (windowViewController.get().isCollapsed) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startGesture(ev)
            MotionEvent.ACTION_MOVE -> if (!dragging) {
                val dx = ev.rawX - downX
                val dy = ev.rawY - downY
                // Only a mainly vertical move past the slop that no view under the finger keeps.
                if (ControlCenterUtils.moveAccept(dx, dy, windowViewController.get().touchSlop) &&
                    abs(dy) > abs(dx) && !gestureDispatcher.isVerticalDragClaimed(ev.downTime, dy > 0)
                ) {
                    dragging = true
                }
            }
        }
        // Every event is added to the tracker here as well, so the velocity also covers the moves
        // seen before the drag was taken.
        velocityTracker?.addMovement(ev)
        // Returning true takes the rest of the gesture away from the children, which then receive
        // a cancel.
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (windowViewController.get().isCollapsed) return false
        when (ev.actionMasked) {
            // A down on empty space reaches the window itself; the drag then starts with a move.
            MotionEvent.ACTION_DOWN -> {
                startGesture(ev)
                velocityTracker?.addMovement(ev)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(ev)
                val dy = ev.rawY - downY
                // On this path the direction test and the claim check are not applied: any move
                // past the slop starts the drag.
                if (!dragging && ControlCenterUtils.moveAccept(ev.rawX - downX, dy, windowViewController.get().touchSlop)) {
                    dragging = true
                }
                // The offset is measured from the down point in screen coordinates and is positive
                // while pulling down.
                if (dragging) spreadRowsController.get().onExpandChanged(dy)
            }
            MotionEvent.ACTION_UP -> {
                velocityTracker?.addMovement(ev)
                if (dragging) finishDrag(ev.rawY - downY)
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancel only puts the rows back; it skips the release's choice between hiding
                // and flinging.
                if (dragging) spreadRowsController.get().onExpandReset()
                dragging = false
            }
        }
        // Every event is consumed while the panel is open, so the rest of the gesture keeps
        // arriving here.
        return true
    }

    private fun startGesture(ev: MotionEvent) {
        downX = ev.rawX
        downY = ev.rawY
        dragging = false
        // One tracker is reused across gestures: it is obtained on the first down and recycled
        // only in onDestroy.
        velocityTracker?.clear() ?: run { velocityTracker = VelocityTracker.obtain() }
    }

    private fun finishDrag(dy: Float) {
        // For example, with expandThresh at 100px, a release at dy -150 hides the panel, while -80
        // falls through to the spring back.
        if (dy < -expandThresh) {
            hidePanel()
            return
        }
        val tracker = velocityTracker
        // Units of 1000 give the velocity in pixels per second; without a tracker the rows get 0.
        tracker?.computeCurrentVelocity(1000)
        spreadRowsController.get().onExpandFinished(tracker?.yVelocity ?: 0f)
    }
}
