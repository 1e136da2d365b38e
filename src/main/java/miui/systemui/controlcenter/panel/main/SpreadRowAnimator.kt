/*
 * Animates one row of a spreading panel through two separate Folme float values: an expansion
 * offset that follows a drag, and a visibility fraction from 0 to 1. `drag` sets the offset
 * directly, scaled by row, unless a spring-back started by `release` is running. In that case the
 * spring's `onUpdate` hands control back to the finger once it crosses the drag value. `toShow`
 * and `toHide` animate visibility with a delay staggered by row and a four-state machine, while
 * `setVisible` jumps without animating. `init` must run before animation, because the animators
 * are null until then, and `destroy` cancels them and cleans the per-row Folme targets.
 */
package miui.systemui.controlcenter.panel.main

import kotlin.math.max

import miuix.animation.Folme
import miuix.animation.IStateStyle
import miuix.animation.base.AnimConfig
import miuix.animation.listener.TransitionListener
import miuix.animation.property.FloatProperty
import miuix.animation.utils.EaseManager

class SpreadRowAnimator(
    private val row: Int,
    private val rowListener: RowListener,
) {
    companion object {
        /**
         * Each prefix gets the row index appended, so every row has its own Folme targets.
         */
        private const val SETUP_DRAG = "setup_drag_row_"
        private const val TARGET_DRAG = "target_drag_row_"

        private const val SETUP_VISIBLE = "setup_visible_row_"
        private const val TARGET_VISIBLE = "target_visible_row_"

        /**
         * Show delay per row index: for example, row 3 waits 45 ms.
         */
        private const val VISIBLE_ROW_DELAY = 15L

        /**
         * `SHOWN` and `HIDDEN` are resting states; `SHOWING` and `HIDING` last until the
         * visibility animation completes.
         */
        private const val STATE_HIDDEN = 0
        private const val STATE_SHOWN = 1
        private const val STATE_HIDING = 2
        private const val STATE_SHOWING = 3
    }

    interface VisibleCallback {
        fun onVisibleChanged(visible: Boolean)
    }

    interface RowListener {
        fun onExpandChange(value: Float)
        fun onVisibleChange(value: Float) {}
        /**
         * The default overload drops the flag and forwards to the one-argument version, so an
         * implementer may override either.
         */
        fun onVisibleChange(value: Float, inBrightnessShowing: Boolean = false) {
            onVisibleChange(value)
        }
    }

    private var dragAnimating = false
    private var dragging = false
    private var dragValue: Float = 0f
    private var dragAnimValue: Float = 0f

    private var visState: Int = STATE_HIDDEN
    private var visAnimating = false
    private var visValue: Float = 0f
    private var inBrightnessShowing = false

    private var dragAnimator: IStateStyle? = null
    private var dragAnimConfig: AnimConfig? = null
    private var visAnimator: IStateStyle? = null
    private var visAnimConfig: AnimConfig? = null
    private var visibleCallback: VisibleCallback? = null

    private val showEase = EaseManager.getStyle(-2, 0.99f, 0.4f)
    private val hideEase = EaseManager.getStyle(-2, 0.9f, 0.15f)

    val expandValue: Float get() = dragAnimValue
    val visibleValue: Float get() = visValue

    fun drag(value: Float) {
        // A zero drag is ignored entirely, so it neither marks the row as dragging nor interrupts
        // a spring-back.
        if (value == 0f) {
            return
        }
        dragging = true
        // Lower rows move further: for example, row 2 with value 100 gives 105, and row 0 is
        // unscaled.
        dragValue = value * (1 + row * 0.025f)
        // During a spring-back only the target is stored; `onUpdate` snaps to it once the spring
        // reaches it.
        if (!dragAnimating) {
            dragAnimator?.setTo(dragValue)
            dragAnimValue = dragValue
            rowListener.onExpandChange(dragAnimValue)
        }
    }

    fun init() {
        dragAnimator = Folme.useValue("$TARGET_DRAG$row")
            .setup("$SETUP_DRAG$row").setTo(0f)
        dragAnimConfig = AnimConfig()
            .setEase(EaseManager.getStyle(-2, 0.68f + 0.025f * max(0, row - 2), 0.45f))
            .addListeners(object : TransitionListener() {
                override fun onComplete(toTag: Any) {
                    dragAnimating = false
                }

                override fun onUpdate(
                    toTag: Any,
                    property: FloatProperty<*>,
                    value: Float,
                    velocity: Float,
                    fromUpdate: Boolean
                ) {
                    // Updates that arrive after the finger has taken over, or after the spring
                    // ends, do nothing.
                    if (!dragAnimating) {
                        return
                    }
                    dragAnimValue = value
                    // The spring has moved toward zero past the finger's value. For example, with
                    // `dragValue` 50 and the spring falling from 80, it stops at 50, and from then
                    // on `drag` drives the value.
                    if (dragging && (dragValue > 0 && dragAnimValue <= dragValue
                                || dragValue < 0 && dragAnimValue >= dragValue)
                    ) {
                        dragAnimating = false
                        dragAnimValue = dragValue
                        dragAnimator?.cancel()
                    }
                    rowListener.onExpandChange(dragAnimValue)
                }
            })

        visAnimator = Folme.useValue("$TARGET_VISIBLE$row")
            .setup("$SETUP_VISIBLE$row").setTo(0f)
        visAnimConfig = AnimConfig()
            .addListeners(object : TransitionListener() {
                // A cancel leaves `visState` unchanged, so the next `toShow` or `toHide` sees the
                // interrupted transitional state.
                override fun onCancel(toTag: Any) {
                    visAnimating = false
                }

                override fun onComplete(toTag: Any) {
                    inBrightnessShowing = false
                    visAnimating = false
                    // Completion settles a transitional state, and the callback learns whether the
                    // row ended up shown.
                    if (visState == STATE_SHOWING) {
                        visState = STATE_SHOWN
                    } else if (visState == STATE_HIDING) {
                        visState = STATE_HIDDEN
                    }
                    visibleCallback?.onVisibleChanged(visState == STATE_SHOWN)
                }

                override fun onUpdate(
                    toTag: Any,
                    property: FloatProperty<*>,
                    value: Float,
                    velocity: Float,
                    fromUpdate: Boolean
                ) {
                    visValue = value
                    rowListener.onVisibleChange(value, inBrightnessShowing)
                }
            })
    }

    fun release(speed: Float) {
        dragging = false
        dragValue = 0f
        // Already at rest at zero, so no spring is started and `dragAnimating` stays false.
        if (dragAnimValue == dragValue) {
            return
        }
        dragAnimator?.cancel()
        dragAnimating = true
        // The release speed becomes the spring's starting velocity. It is written into the shared
        // config, so it persists until the next release.
        dragAnimator?.to(0f, dragAnimConfig?.setFromSpeed(speed))
    }

    fun resetDrag() {
        dragAnimator?.cancel()
        dragAnimator?.setTo(0f)
        dragAnimValue = 0f
        dragValue = 0f
        dragAnimating = false
        dragging = false
        rowListener.onExpandChange(0f)
    }

    fun setVisible(visible: Boolean) {
        // This returns only when the row already rests in the requested state; a transitional
        // state is cancelled and jumped to the end value.
        if ((visible && visState == STATE_SHOWN) || (!visible && visState == STATE_HIDDEN)) {
            return
        }
        // Before `init` there is no animator, so only `visState` changes and the listener is not
        // notified.
        visAnimator?.let {
            it.cancel()
            visAnimating = false
            visValue = if (visible) 1f else 0f
            it.setTo(visValue)
            rowListener.onVisibleChange(visValue, false)
        }
        visState = if (visible) STATE_SHOWN else STATE_HIDDEN
    }

    fun toHide(visibleCallback: VisibleCallback? = null, inBrightnessShowing: Boolean = false) {
        this.inBrightnessShowing = inBrightnessShowing
        // If the row is already hidden, the callback fires immediately and is not stored.
        if (visState == STATE_HIDDEN) {
            visibleCallback?.onVisibleChanged(false)
            return
        }
        this.visibleCallback = visibleCallback
        // A hide already in progress keeps running; only its callback is replaced.
        if (visState == STATE_HIDING) {
            return
        }
        visState = STATE_HIDING
        visAnimating = true
        this.visibleCallback = visibleCallback
        // The delay is reset to 0 because the shared config may still hold the row delay from
        // `toShow`.
        visAnimator?.to(0f, visAnimConfig?.setDelay(0)?.setEase(hideEase))
    }

    fun toShow(visibleCallback: VisibleCallback? = null, inBrightnessShowing: Boolean = false) {
        this.inBrightnessShowing = inBrightnessShowing
        if (visState == STATE_SHOWN) {
            visibleCallback?.onVisibleChanged(true)
            return
        }
        this.visibleCallback = visibleCallback
        // A show already in progress is not restarted; the new callback will be told when it
        // completes.
        if (visState == STATE_SHOWING) {
            return
        }
        visState = STATE_SHOWING
        visAnimating = true
        // The animation starts from the current `visValue`, so a show that interrupts a hide
        // carries on from the partly hidden value.
        visAnimator?.to(1f, visAnimConfig?.setDelay(row * VISIBLE_ROW_DELAY)?.setEase(showEase))
    }

    /**
     * Cancels both animators and removes their per-row Folme targets, so a new instance for the
     * same row starts clean.
     */
    fun destroy() {
        dragAnimConfig?.clear()
        dragAnimConfig = null
        dragAnimator?.cancel()
        Folme.clean("$TARGET_DRAG$row")

        visAnimConfig?.clear()
        visAnimConfig = null
        visAnimator?.cancel()
        Folme.clean("$TARGET_VISIBLE$row")
    }
}
