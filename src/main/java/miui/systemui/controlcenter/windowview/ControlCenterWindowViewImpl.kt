package miui.systemui.controlcenter.windowview

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Root view of the control-center window. Its lifecycle tells the controllers whether the control
 * center is shown (STARTED while it opens or closes, RESUMED when open, CREATED when closed).
 */
class ControlCenterWindowViewImpl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleOwner {

    /** Takes the window's drags before its children when [onInterceptTouchEvent] says so. */
    interface TouchInterceptor {
        fun onInterceptTouchEvent(ev: MotionEvent): Boolean
        fun onTouchEvent(ev: MotionEvent): Boolean
    }

    private val lifecycleRegistry = LifecycleRegistry(this)
    private val pointerDownBlockers = LinkedHashSet<String>()
    /**
     * A copy of the configuration at creation, compared with each new configuration to find what
     * changed.
     */
    private val lastConfiguration = Configuration(context.resources.configuration)

    var touchInterceptor: TouchInterceptor? = null

    /** Called with the ActivityInfo.CONFIG_* bits of each configuration change. */
    var configurationChangedListener: ((Int) -> Unit)? = null

    init {
        // Starts CREATED, meaning closed, until the panel is shown.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    /** Moves the window's lifecycle to [state]; [tag] names the caller in the log. */
    fun notifyLifecycleStateChanged(tag: String, state: Lifecycle.State) {
        Log.d(TAG, "$tag moves lifecycle ${lifecycleRegistry.currentState} -> $state")
        // LifecycleRegistry steps through each state in between and tells observers of every
        // event; it must be called on the main thread.
        lifecycleRegistry.currentState = state
    }

    /**
     * While any [tag] blocks, a second finger that goes down in the window is ignored, so a drag
     * in progress (e.g. on the brightness slider) is not disturbed.
     */
    fun requestBlockPointerDown(tag: String, block: Boolean) {
        // Tags form a set: blocking twice under one tag needs only one unblock.
        if (block) pointerDownBlockers.add(tag) else pointerDownBlockers.remove(tag)
    }

    private var edgeLeft = 0f
    private var edgeWidth = 0
    private val edgePaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }

    /**
     * Fades out what is drawn in the strip from [left] to [left] + [width]: transparent at
     * [left], fully shown at its right end. A width of 0 removes the fade.
     */
    fun setTransparentLeftEdge(left: Float, width: Int) {
        if (left == edgeLeft && width == edgeWidth) return
        edgeLeft = left
        edgeWidth = width
        // With width 0 the old shader is kept, but dispatchDraw then skips the fade.
        if (width > 0) {
            // Under DST_OUT, black at left erases fully and transparent at the right end erases
            // nothing.
            edgePaint.shader = LinearGradient(left, 0f, left + width, 0f, Color.BLACK, Color.TRANSPARENT,
                Shader.TileMode.CLAMP)
        }
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (edgeWidth <= 0) {
            super.dispatchDraw(canvas)
            return
        }
        // Children are drawn into an offscreen layer, so DST_OUT erases only their pixels and not
        // the window's background.
        val save = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.dispatchDraw(canvas)
        canvas.drawRect(edgeLeft, 0f, edgeLeft + edgeWidth, height.toFloat(), edgePaint)
        canvas.restoreToCount(save)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (pointerDownBlockers.isNotEmpty() && ev.actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
            // The event is consumed, so no child sees the second finger go down.
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The interceptor is asked first; when it declines, FrameLayout's own rule applies.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        touchInterceptor?.onInterceptTouchEvent(ev) == true || super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean =
        touchInterceptor?.onTouchEvent(ev) == true || super.onTouchEvent(ev)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // updateFrom returns the bits that changed and makes the copy current, so each change is
        // reported only once.
        val change = lastConfiguration.updateFrom(newConfig)
        if (change != 0) configurationChangedListener?.invoke(change)
    }

    companion object {
        private const val TAG = "ControlCenterWindowView"
    }
}
