/*
 * Hides the control center panel when the collapse_space view is tapped or swiped up quickly. A
 * click listener calls hidePanel with collapse and animation on. A touch listener follows raw
 * coordinates and a VelocityTracker: a gesture that never moves past the touch slop counts as a
 * tap and fires that click listener. A drag that started outside the main panel, went mostly
 * upward beyond collapseThresh and ended faster than collapseVelocity also hides the panel. The
 * tracker is obtained in onCreate and recycled in onDestroy, so touches are handled only between
 * those calls.
 */
package miui.systemui.controlcenter.windowview

import android.annotation.SuppressLint
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import dagger.Lazy
import javax.inject.Inject
import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.panel.SecondaryPanelRouter
import miui.systemui.controlcenter.utils.ControlCenterUtils
import miui.systemui.controlcenter.utils.ControlCenterViewController

@ControlCenterScope
class CollapseSpaceController @Inject constructor(
    @Qualifiers.WindowView windowView: ControlCenterWindowViewImpl,
    private val secondaryPanelRouter: Lazy<SecondaryPanelRouter>,
    private val windowViewController: Lazy<ControlCenterWindowViewController>
) : ControlCenterViewController<View>(windowView.findViewById(R.id.collapse_space)) {
    companion object {
        private const val TAG = "CollapseSpaceController"

        /**
         * Defaults used until updateResources reads the dimensions; they are negative because
         * upward motion has negative raw y deltas.
         */
        private const val COLLAPSE_THRESH = -100f
        private const val COLLAPSE_VELOCITY = -1500f
    }

    private lateinit var velocityTracker: VelocityTracker
    private var collapseThresh: Float = COLLAPSE_THRESH
    private var collapseVelocity: Float = COLLAPSE_VELOCITY

    private fun updateResources() {
        // Both dimensions are negated, so a 100px threshold becomes -100 and the finger must end
        // more than 100px above where it went down.
        collapseThresh = -resources.getDimension(R.dimen.control_center_collapse_thresh)
        collapseVelocity = -resources.getDimension(R.dimen.control_center_collapse_velocity)
    }

    override fun onConfigurationChanged(diff: Int) {
        if (ConfigUtils.dimensionsChanged(diff)) {
            updateResources()
        }
    }

    override fun onCreate() {
        super.onCreate()
        updateResources()
        velocityTracker = VelocityTracker.obtain()
        view.setOnClickListener {
            windowViewController.get().hidePanel(collapse = true, animation = true)
        }
        view.setOnTouchListener(object : View.OnTouchListener {
            private var initX = 0f
            private var initY = 0f
            private var pendingClick = false
            // Captured at ACTION_DOWN so that a gesture starting while the main panel is shown can
            // still tap-collapse but never swipe-collapse.
            private var downInMainPanel = false

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View?, ev: MotionEvent?): Boolean {
                if (ev == null) {
                    return false
                }
                Log.d(TAG, "onTouch ${ev.actionMasked}")
                velocityTracker.addMovement(ev)
                when (ev.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        downInMainPanel = secondaryPanelRouter.get().isInMainPanel()
                        initX = ev.rawX
                        initY = ev.rawY
                        pendingClick = true
                    }
                    MotionEvent.ACTION_UP -> {
                        // pendingClick is still true only if no MOVE passed the touch slop, so the
                        // gesture is a tap and callOnClick runs the click listener set in
                        // onCreate.
                        if (pendingClick) {
                            v?.callOnClick()
                            return true
                        }

                        // A fast vertical swipe up past the threshold collapses the panel
                        val x = ev.rawX - initX
                        val y = ev.rawY - initY
                        if (!downInMainPanel && ControlCenterUtils.moveAccept(x, y, windowViewController.get().touchSlop)) {
                            // Drags that are at least as horizontal as vertical are left
                            // unconsumed.
                            if (Math.abs(x) >= Math.abs(y)) {
                                return false
                            }
                            // With a threshold of -100, y = -150 goes on to the velocity check,
                            // while y = -60 is not consumed.
                            if (y >= collapseThresh) {
                                return false
                            }
                            velocityTracker.run {
                                // Velocity is in pixels per second; upward is negative, so for
                                // example -2000 < -1500 collapses the panel, while -1000 does not.
                                computeCurrentVelocity(1000)
                                if (yVelocity < collapseVelocity) {
                                    windowViewController.get().hidePanel(collapse = true, animation = true)
                                    return true
                                }
                            }
                        }
                        return false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val x = ev.rawX - initX
                        val y = ev.rawY - initY
                        // The first move past the slop cancels the pending tap; if the gesture
                        // began in the main panel, that event is returned as not consumed.
                        if (pendingClick && ControlCenterUtils.moveAccept(
                                x,
                                y,
                                windowViewController.get().touchSlop
                            )
                        ) {
                            pendingClick = false
                            if (downInMainPanel) {
                                return false
                            }
                        }
                    }
                }
                // Returning true for ACTION_DOWN is what makes the later MOVE and UP events reach
                // this listener.
                return true
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        view.setOnClickListener(null)
        view.setOnTouchListener(null)
        // The tracker must not be used after recycle, so this must stay after the touch listener
        // is cleared.
        velocityTracker.recycle()
    }
}
