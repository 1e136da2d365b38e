/*
 * A ConstraintLayout that applies a card touch style once inflated and passes each touch event to
 * a Folme touch animation before normal touch handling.
 */
package miui.systemui.controlcenter.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

import miui.systemui.controlcenter.utils.ControlCenterUtils

import miuix.animation.Folme
import miuix.animation.base.AnimConfig

class FolmeTouchConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Returning false tells the framework the children don't overlap, so alpha changes can skip an
     * offscreen layer.
     */
    override fun hasOverlappingRendering() = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        ControlCenterUtils.createCardFolmeTouchStyle(this)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val config = AnimConfig()
        // A fresh AnimConfig is built for every event.
        Folme.useAt(this).touch()
            .setTint(0.0f, 0.0f, 0.0f, 0.0f)
            .onMotionEventEx(this, event, *arrayOf(config))
        // The animation never decides consumption; super's result is returned unchanged.
        return super.onTouchEvent(event)
    }
}
