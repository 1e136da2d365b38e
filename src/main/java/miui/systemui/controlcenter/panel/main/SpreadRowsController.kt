/*
 * Fans control center panel motion out to rows of content: one SpreadRowAnimator per row (ten in
 * all) is built in onCreate, and each animator relays its expand and visibility values to the
 * listeners registered for its row. Panel drag calls (onExpandChanged, onExpandFinished,
 * onExpandReset) go to every animator. The show, brightness mirror and lifecycle paths decide per
 * row whether to animate or snap visibility. Rows with no listeners are only set visible or
 * hidden, never animated.
 */
package miui.systemui.controlcenter.panel.main

import android.util.Log
import androidx.collection.ArrayMap
import androidx.collection.ArraySet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.max
import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl
import miui.systemui.util.AnimationUtils
import miui.systemui.util.CommonUtils

@ControlCenterScope
class SpreadRowsController @Inject constructor(
    @Qualifiers.WindowView windowView: ControlCenterWindowViewImpl,
    private val windowViewController: Provider<ControlCenterWindowViewController>
) : ControlCenterViewController<ControlCenterWindowViewImpl>(windowView),
    LifecycleEventObserver {
    /**
     * Indexed by row; empty until onCreate and cleared again in onDestroy.
     */
    private val animators = ArrayList<SpreadRowAnimator>()
    /**
     * Row to listeners; the sets are created in onCreate, so listeners added before that are not
     * stored here.
     */
    private val listeners = ArrayMap<Int, ArraySet<Listener>>()
    /**
     * Reverse map from listener to its row, so removeListener needs no search.
     */
    private val listenerContainer = ArrayMap<Listener, Int>()
    /**
     * Read from resources in onCreate and on dimension changes; passed to every onScaleChange
     * call.
     */
    private var scaleFactor = 0.0f
    private val expandFriction: Float
        get() = windowViewController.get().getRawScreenHeight()

    // Rows beyond the last one share the last row's animator.
    private fun getActionRow(row: Int): Int {
        // 9 is the last index for MAX_ROWS of 10, so row 12 maps to 9; values below MAX_ROWS,
        // negatives included, pass through unchanged.
        return if (row >= MAX_ROWS) 9 else row
    }

    fun onExpandChanged(expand: Float) {
        // The first quarter of the raw screen height follows the finger directly; only the part
        // past it goes through AnimationUtils.afterFriction.
        val qsExpandFriction = expandFriction / 4.0f
        val expandWithFriction =
            if (expand < qsExpandFriction) expand else AnimationUtils.afterFriction(
                expand - qsExpandFriction,
                expandFriction
            ) + qsExpandFriction
        for (animator in animators) {
            // Example: with a screen height of 2000 the threshold is 500, so an expand of 300
            // stays 300 and each row drags by 100; negative results clamp to 0.
            animator.drag(max(0.0f, expandWithFriction / 3))
        }
    }

    fun onExpandFinished(velocity: Float) {
        for (animator in animators) {
            animator.release(velocity)
        }
    }

    fun onExpandReset() {
        for (animator in animators) {
            animator.resetDrag()
        }
    }

    private fun toHide(animate :Boolean = false) {
        Log.d(TAG, "to hide $animate")
        // Only rows with listeners animate; each other row has its visibility set directly.
        animators.forEachIndexed { index, animator ->
            listeners[index]?.takeIf { it.size != 0 }?.let {
                animator.toHide(inBrightnessShowing = animate)
            } ?: animator.setVisible(false)
        }
    }

    private fun toShow(animate :Boolean = false) {
        Log.d(TAG, "to show $animate")
        animators.forEachIndexed { index, animator ->
            listeners[index]?.takeIf { it.size != 0 }?.let {
                animator.toShow(inBrightnessShowing = animate)
            } ?: animator.setVisible(true)
        }
    }

    /**
     * A listener must be removed before being re-added under another row, since the reverse map
     * keeps only the latest row.
     */
    fun addListener(row: Int, listener: Listener) {
        val actionRow = getActionRow(row)
        listeners[actionRow]?.add(listener)
        listenerContainer[listener] = actionRow
        // Before onCreate or after onDestroy no animator exists, so the listener gets no initial
        // state.
        if (actionRow >= animators.size) return
        val animator = animators[actionRow]
        // Pushes the row's current state at once so a new listener starts in step with the others.
        listener.onExpandChange(animator.expandValue)
        listener.onAlphaChange(animator.visibleValue, false)
        listener.onScaleChange(animator.visibleValue, scaleFactor)
    }

    fun removeListener(listener: Listener) {
        // Removal works whichever row the listener was mapped to, and does nothing for an unknown
        // listener.
        listenerContainer.remove(listener)?.let { listeners[it]?.remove(listener) }
    }

    fun enterBrightnessMirror() {
        // Does nothing unless the view lifecycle is at least STARTED.
        if (!view.lifecycle.getCurrentState()
                .isAtLeast(Lifecycle.State.STARTED)
        ) return
        if (view.lifecycle.getCurrentState() == Lifecycle.State.STARTED)
            // Moves a view that is only STARTED up to RESUMED before the rows hide.
            view.notifyLifecycleStateChanged("SpreadRowsController", Lifecycle.State.RESUMED)
        toHide(true)
    }

    fun exitBrightnessMirror() {
        toShow(true)
    }

    /**
     * visAnimating stays true from the start of an animated change until every animated row has
     * reported; with no animated row the change finishes at once.
     */
    fun show(show: Boolean, animate: Boolean, finishAction: () -> Unit) {
        if (animate) {
            visAnimating = true
            var finishCount = 0
            // The count only includes rows that have listeners, since only those report back
            // through the callback. It is taken before any row starts, because a row already in
            // the target state reports at once; the finish action runs when the last of them
            // finishes.
            val animatedRowCount = animators.indices.count { listeners[it]?.isNotEmpty() == true }
            val callback: SpreadRowAnimator.VisibleCallback =
                object : SpreadRowAnimator.VisibleCallback {
                    override fun onVisibleChanged(expanded: Boolean) {
                        if (++finishCount == animatedRowCount) {
                            visAnimating = false
                            finishAction()
                        }
                    }
                }
            animators.forEachIndexed { index, animator ->
                listeners[index]?.takeIf { it.size != 0 }?.let {
                    if (show) animator.toShow(callback) else animator.toHide(
                        callback
                    )
                } ?: animator.setVisible(show)
            }
            if (animatedRowCount == 0) {
                visAnimating = false
                finishAction()
            }
        } else {
            visAnimating = false
            // Without animation every row, with listeners or not, snaps to the target and the
            // action runs at once.
            animators.forEach { it.setVisible(show) }
            finishAction()
        }
    }

    override fun onConfigurationChanged(diff: Int) {
        // The scale factor is reloaded only when ConfigUtils reports a dimension change.
        if (ConfigUtils.dimensionsChanged(diff)) updateScaleFactor()
    }

    private fun updateScaleFactor() {
        scaleFactor = resources.getDimension(R.dimen.scale_factor)
    }

    override fun onCreate() {
        super.onCreate()
        CommonUtils.debugLog(TAG, "onInit $this")
        // Runs before the animators are built, so their first visibility callbacks already use the
        // current factor.
        updateScaleFactor()
        for (row in 0 until MAX_ROWS) {
            listeners[row] = ArraySet<Listener>()
            val animator = SpreadRowAnimator(row, object : SpreadRowAnimator.RowListener {
                override fun onExpandChange(expand: Float) {
                    listeners[row]?.forEach { it.onExpandChange(expand) }
                }

                override fun onVisibleChange(visible: Float, animate: Boolean) {
                    listeners.get(row)?.forEach {
                        it.onAlphaChange(visible, animate)
                        // While animating, scale is held at 1 and only alpha follows the visible
                        // value.
                        it.onScaleChange(if (animate) 1.0f else visible, scaleFactor)
                    }
                }
            })
            // Each animator is initialised before it is added to the list.
            animator.init()
            animators.add(animator)
        }
        view.lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        Log.d(TAG, "on destroy $this")
        for (animator in animators) {
            animator.destroy()
        }
        animators.clear()
        // The observer added in onCreate is removed here.
        view.lifecycle.removeObserver(this)
    }

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // On ON_STOP the drag state of every row is reset.
        if (event == Lifecycle.Event.ON_STOP) onExpandReset()
    }

    interface Listener {
        fun onExpandChange(expand: Float)
        fun onAlphaChange(alpha: Float, animate: Boolean)
        /**
         * Optional; the first argument is the row's visible value.
         */
        fun onScaleChange(alpha: Float, scale: Float) {}
    }

    companion object {
        private const val MAX_ROWS = 10
        private const val TAG = "SpreadRowsController"
    }

    /**
     * Readable from outside, but only show changes it.
     */
    var visAnimating = false
        private set
}
