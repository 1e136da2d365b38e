/*
 * Displays a quick settings tile as a square icon frame stacked above an inflated label container,
 * and routes icon taps, icon long presses and label taps to a QSTile. State updates come in
 * through onStateChanged, are posted to a main-looper handler and applied in handleStateChanged.
 * That method sets clickability, the icon, the label text and color, the two-line or marquee label
 * mode, and a breathing alpha pulse on the icon. The clicked flag set in performClick and the
 * cached tileState together decide the checked value reported to accessibility. When the icon is
 * an ExpandableIconView, the alpha setters act on the icon and the label container separately
 * instead of on the whole view.
 */
package miui.systemui.controlcenter.qs.tileview

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.service.quicksettings.Tile
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.PathInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import com.android.systemui.plugins.miui.qs.MiuiQSHost
import com.android.systemui.plugins.qs.QSIconView
import com.android.systemui.plugins.qs.QSTile
import com.android.systemui.plugins.qs.QSTileView

import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.events.ControlCenterEventTracker
import miui.systemui.controlcenter.widget.VisibleFocusedTextView
import miui.systemui.util.CommonUtils
import miui.systemui.util.HapticFeedback

import miuix.animation.Folme
import miuix.animation.ITouchStyle

/** Quick settings tile */
open class StandardTileView @JvmOverloads constructor(
    context: Context,
    open val icon: QSIconView,
    private val collapsedView: Boolean = false,
    private val bgLooper: Looper? = null,
    private val hapticFeedback: HapticFeedback? = null
) : QSTileView(context) {

    /**
     * State callbacks may arrive on any thread; this handler is bound to the main looper, so
     * handleStateChanged always runs on the main thread.
     */
    private val mHandler = H()
    private val iconFrame: FrameLayout = FrameLayout(context).apply {
        foregroundGravity = Gravity.CENTER
    }

    /**
     * Last value seen from a QSTile.BooleanState; combined with clicked to work out the checked
     * value given to accessibility.
     */
    private var tileState: Boolean = false

    // mouse support
    private var iconMouseAnim: ITouchStyle? = null

    private val labelPaddingTop =
        context.resources.getDimensionPixelSize(R.dimen.qs_control_tile_label_padding_top)
    private var accessibilityClass: String? = null
    /**
     * Set by performClick and cleared when a BooleanState arrives with a new value; while set,
     * accessibility reports the inverse of tileState.
     */
    private var clicked = false

    var labelContainer: View? = null
        private set
    private var label: TextView? = null
    private var indicator: ImageView? = null

    var mHost: MiuiQSHost? = null
    /**
     * Last state.state applied to the label; starts at 0, so the label is recolored only once its
     * text or state differs from what is cached.
     */
    private var mState = 0

    /**
     * Pulses the icon alpha toward 0.5 and back in 400 ms halves, reversing forever; it is started
     * and cancelled only in handleStateChanged.
     */
    private val breathAnimator = ObjectAnimator.ofFloat(icon.iconView, "alpha", BREATH_ALPHA).apply {
        duration = BREATH_DURATION
        interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    init {
        setOrientation(LinearLayout.VERTICAL)
        setGravity(Gravity.CENTER)
        clipChildren = false
        val iconFrameSize =
            context.resources.getDimensionPixelSize(R.dimen.qs_control_tile_icon_bg_size)
        // add icon background
        addView(iconFrame, LayoutParams(iconFrameSize, iconFrameSize))
        icon.setAnimationEnabled(animationsEnabled())
        iconFrame.addView(icon as View, LayoutParams(iconFrameSize, iconFrameSize))
        setPadding(0, 0, 0, 0)
        isFocusable = true

        // Runs after iconFrame is added, so in this vertical layout the label container sits below
        // the icon.
        createLabel(collapsedView)

        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init(
        clickListener: OnClickListener,
        labelClickListener: OnClickListener,
        longClickListener: OnLongClickListener
    ) {
        // With a linear motor, the click lambdas post haptics through HapticFeedback, so view
        // haptics stay off to avoid a second vibration.
        iconFrame.isHapticFeedbackEnabled =
            !HapticFeedback.IS_SUPPORT_LINEAR_MOTOR_VIBRATE /* enabled only when there is no linear motor */
        iconFrame.setOnClickListener(clickListener)
        iconFrame.setOnLongClickListener(longClickListener)
        // The Folme touch style is created on the first event with a fully transparent tint and
        // then gets every event; returning false lets click and long click still fire.
        iconFrame.setOnTouchListener { v: View, event: MotionEvent? ->
            if (iconMouseAnim == null) {
                iconMouseAnim = Folme.useAt(v).touch().setTint(0f, 0f, 0f, 0f)
            }
            iconMouseAnim!!.onMotionEventEx(v, event)
            false
        }
        // A tap on the label is a separate target that leads to tile.secondaryClick.
        labelContainer?.setOnClickListener(labelClickListener)
    }

    private fun createLabel(collapsedView: Boolean) {
        val res = R.layout.qs_tile_label
        // Inflating with this view as parent but not attached gives parent-typed layout params,
        // which setMarginTop then adjusts before addView.
        labelContainer = LayoutInflater.from(context).inflate(res, this, false)
        labelContainer?.let { CommonUtils.setMarginTop(it, resources.getDimensionPixelSize(R.dimen.qs_tile_label_top_margin)) }
        addView(labelContainer)
        // Extra line spacing comes from a dimension while the existing multiplier is kept.
        label = labelContainer?.findViewById<VisibleFocusedTextView>(R.id.tile_label)?.also {
            it.setLineSpacing(
                it.resources.getDimensionPixelSize(R.dimen.qs_tile_label_line_spacing_extra).toFloat(),
                it.lineSpacingMultiplier
            )
            it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        updateSizeForKddi()
        indicator = labelContainer?.findViewById(R.id.expand_indicator)

        // A collapsed tile starts with a transparent label and indicator; setChildrenAlpha or
        // setLabelAlpha later fades them in.
        if (collapsedView) {
            label?.alpha = 0f
            indicator?.alpha = 0f
        }
    }

    /**
     * Selection drives marquee scrolling: the label is selected only at full opacity and
     * deselected once alpha drops below 1; in every other case it is left alone. Requires label to
     * be non-null.
     */
    private fun labelRequestFocus() {
        if (label!!.alpha == 1f && !label!!.isSelected) {
            label!!.isSelected = true
        } else if (label!!.alpha < 1f && label!!.isSelected) {
            label!!.isSelected = false
        }
    }

    /**
     * Applies fixed horizontal padding and a fixed pixel text size; it is called again after
     * setTextAppearance, which would otherwise replace the size.
     */
    private fun updateSizeForKddi() {
        if (CommonUtils.IS_KDDI_VERSION) {
            labelContainer?.setPadding(resources.getDimensionPixelSize(R.dimen.qs_tile_label_horizontal_padding_kddi), 0, resources.getDimensionPixelSize(R.dimen.qs_tile_label_horizontal_padding_kddi), 0)
            label?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.qs_tile_label_text_fixed_size_kddi).toFloat())
        }
    }

    open fun animationsEnabled(): Boolean {
        return true
    }

    /**
     * Vertical center in parent coordinates, e.g. top 100 and height 80 give 140.
     */
    open fun getDetailY(): Int {
        return top + height / 2
    }

    open fun getIconWithBackground(): View {
        return iconFrame
    }

    open fun handleStateChanged(state: QSTile.State) {
        // Only an unavailable tile becomes non-clickable.
        isClickable = state.state != Tile.STATE_UNAVAILABLE
        icon.setIcon(state, state.withAnimation)
        icon.setContentDescription(state.contentDescription)
        accessibilityClass = state.expandedAccessibilityClassName
        // Only boolean states update tileState; a changed value also clears the pending clicked
        // flag.
        if (state is QSTile.BooleanState) {
            val newState = state.value
            if (tileState != newState) {
                clicked = false
                tileState = newState
            }
        }

        // withAnimation drives the breathing pulse: start it once and cancel it when the flag
        // clears, bringing the icon back to full alpha, so repeated updates never restart the
        // cycle.
        if (state.withAnimation) {
            if (!breathAnimator.isStarted) {
                breathAnimator.start()
            }
        } else if (breathAnimator.isStarted) {
            breathAnimator.cancel()
            icon.iconView.animate().alpha(1f).setDuration(BREATH_RESTORE_DURATION).start()
        }

        // Color mapping: 2 (active) uses the enabled color, 1 (inactive) the disabled color, and 0
        // or any other value the unavailable color.
        if (label != null && (label?.text != state.label || mState != state.state)) {
            if (label != null) {
                val color =
                    when (state.state) {
                        2 -> R.color.qs_card_primary_text_enabled_color
                        0 -> R.color.qs_text_unavailable_color
                        1 -> R.color.qs_card_primary_text_disabled_color
                        else -> R.color.qs_text_unavailable_color
                    }
                label?.setTextColor(context.getColor(color))
            }
            mState = state.state
            label!!.isEnabled = !state.disabledByPolicy
            label!!.text = state.label
        }

        // Without dual target or with the indicator hidden, the label wraps to two lines with an
        // end ellipsis; otherwise it is a single marquee line beside a visible indicator, and the
        // container becomes reachable by accessibility.
        if (!state.dualTarget || !showIndicator()) {
            label?.let {
                it.setSingleLine(false)
                it.maxLines = 2
                it.ellipsize = TextUtils.TruncateAt.END
            }
            indicator?.visibility = GONE
        } else {
            label?.let {
                it.maxLines = 1
                it.setSingleLine(true)
                it.ellipsize = TextUtils.TruncateAt.MARQUEE
            }
            indicator?.visibility = VISIBLE
            labelContainer?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        }
    }

    override fun hasOverlappingRendering() = false

    override fun init(tile: QSTile) {
        init(
            { v: View ->
                Log.d("tileView", "click " + tile.tileSpec)
                // Events are tracked only once mHost is set; the position comes from the host's
                // index of the tile spec.
                mHost?.let {
                    ControlCenterEventTracker.trackQuickSettingsClickEvent(
                        "按钮",
                        it.indexOf(tile.tileSpec),
                        context.resources.configuration.orientation,
                        tile.tileSpec,
                        tile.tileLabel?.toString() ?: "",
                        "item",
                        tile.state.state
                    )
                }
                // Haptics go through the linear-motor helper when supported, else through the
                // frame's own VIRTUAL_KEY feedback, which is enabled in that case.
                if (HapticFeedback.IS_SUPPORT_LINEAR_MOTOR_VIBRATE) {
                    hapticFeedback?.postClick()
                } else {
                    iconFrame.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
                // The tile is clicked after tracking and haptics have been triggered.
                tile.click()
            } /* click */,
            { v ->
                mHost?.let {
                    ControlCenterEventTracker.trackQuickSettingsClickEvent(
                        "按钮",
                        it.indexOf(tile.tileSpec),
                        context.resources.configuration.orientation,
                        tile.tileSpec,
                        tile.tileLabel?.toString() ?: "",
                        "二级页展开",
                        tile.state.state
                    ) }
                tile.secondaryClick() } /* secondary click */,
            { v: View ->
                mHost?.let {
                    ControlCenterEventTracker.trackQuickSettingsLongClickEvent(
                        context.resources.configuration.orientation,
                        "按钮",
                        tile.tileSpec,
                        it.indexOf(tile.tileSpec)
                    )
                }
                if (HapticFeedback.IS_SUPPORT_LINEAR_MOTOR_VIBRATE) {
                    hapticFeedback?.postLongClick()
                } else {
                    iconFrame.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                }
                tile.longClick()
                // Returning true consumes the long press, so no click follows it.
                true
            } /* long click */)

    }

    override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(event)
        if (!TextUtils.isEmpty(accessibilityClass)) {
            event.className = accessibilityClass
            if (Switch::class.java.name == accessibilityClass) {
                // Example: tileState false and clicked true report checked as on, matching the
                // toggle before the new state arrives.
                val checked = if (clicked) !tileState else tileState
                event.contentDescription =
                    resources.getString(if (checked) R.string.switch_bar_on else R.string.switch_bar_off)
                event.isChecked = checked
            }
        }
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        if (!TextUtils.isEmpty(accessibilityClass)) {
            // Node class name is overridden for any class except Button.
            if (Button::class.java.name != accessibilityClass) info.className = accessibilityClass
            if (Switch::class.java.name == accessibilityClass) {
                val checked = if (clicked) !tileState else tileState
                info.text =
                    resources.getString(if (checked) R.string.switch_bar_on else R.string.switch_bar_off)
                info.isChecked = checked
                info.isCheckable = true
            }
        }
    }

    override fun onStateChanged(state: QSTile.State) {
        // Only queues the state; nothing changes in the view until the handler runs.
        mHandler.obtainMessage(STATE_CHANGED, state).sendToTarget()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Losing window focus releases the touch style's pressed state, which could otherwise stay
        // on the icon.
        if (!hasWindowFocus) {
            if (iconMouseAnim != null) {
                iconMouseAnim!!.setTouchUp()
            }
        }
    }

    override fun performClick(): Boolean {
        // Set before delegating, so accessibility events built during the click already read the
        // inverted value.
        clicked = true
        return super.performClick()
    }

    override fun setAlpha(alpha: Float) {
        // With an ExpandableIconView, icon and label container fade individually and this view's
        // own alpha is left unchanged.
        if (icon is ExpandableIconView) {
            (icon as ExpandableIconView).alpha = alpha
            labelContainer?.alpha = alpha
        } else {
            super.setAlpha(alpha)
        }
    }

    fun setChildrenAlpha(alpha: Float) {
        icon.alpha = alpha
        label!!.alpha = alpha
        // Alpha 0 makes the tile INVISIBLE so it keeps its layout space; any other value makes it
        // VISIBLE.
        visibility = if (alpha == 0f) INVISIBLE else VISIBLE
        labelRequestFocus()
    }

    fun setLabelAlpha(alpha: Float) {
        label!!.alpha = alpha
        labelRequestFocus()
    }

    override fun setTransitionAlpha(alpha: Float) {
        if (icon is ExpandableIconView) {
            (icon as ExpandableIconView).transitionAlpha = alpha
            labelContainer?.transitionAlpha = alpha
        } else {
            super.setTransitionAlpha(alpha)
        }
    }

    open fun showIndicator(): Boolean {
        return true
    }

    open fun updateAccessibilityOrder(previousView: View): View {
        // Returns this so a caller can chain tiles, passing each return value as the next
        // previousView.
        this.accessibilityTraversalAfter = previousView.id
        return this
    }

    fun updateResources() {
        icon.updateResources()
        // update indicator image
        indicator?.setImageResource(R.drawable.qs_card_expand_indicator)
    }

    fun updateSize() {
        // Re-reads the dimensions and applies them to the frame, icon, label margin and height,
        // and indicator.
        val iconBackgroundSize = resources.getDimensionPixelSize(R.dimen.qs_control_tile_icon_bg_size)
        CommonUtils.setLayoutSize(iconFrame, iconBackgroundSize, iconBackgroundSize)
        CommonUtils.setLayoutSize(icon as View, iconBackgroundSize, iconBackgroundSize)
        labelContainer?.let { CommonUtils.setMarginTop(it, resources.getDimensionPixelSize(R.dimen.qs_tile_label_top_margin)) }
        labelContainer?.let { CommonUtils.setLayoutHeight(it, resources.getDimensionPixelSize(R.dimen.qs_tile_label_container_height)) }
        // The indicator is looked up by id again rather than through the cached field.
        resources.getDimensionPixelSize(R.dimen.qs_control_big_tile_indicator_size).let { indicatorSize -> labelContainer?.findViewById<ImageView>(R.id.expand_indicator)?.let { indicator -> CommonUtils.setLayoutSize(indicator,indicatorSize, indicatorSize) } }
    }

    fun updateTextAppearance() {
        label?.setTextAppearance(R.style.TextAppearance_QS_TileLabel)
        updateSizeForKddi()
    }

    /**
     * Dispatches only STATE_CHANGED; messages with any other what value are ignored.
     */
    private inner class H : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            if (msg.what == STATE_CHANGED) {
                handleStateChanged(msg.obj as QSTile.State)
            }
        }
    }

    companion object {
        /**
         * Duration in milliseconds of each half of the breathing cycle; BREATH_RESTORE_DURATION
         * fades the icon back to full alpha after cancel.
         */
        private const val BREATH_DURATION = 400L
        private const val BREATH_ALPHA = 0.5f
        private const val BREATH_RESTORE_DURATION = 300L

        private const val STATE_CHANGED = 1
        private const val TAG = "QSTileBaseView"
    }

}
