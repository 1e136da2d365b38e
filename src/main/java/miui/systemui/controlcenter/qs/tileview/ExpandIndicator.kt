package miui.systemui.controlcenter.qs.tileview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import miui.systemui.controlcenter.windowview.GestureDispatcher

/**
 * The arrow in a big tile that opens the tile's detail. It is a tap target and moves nothing, so
 * its gesture helper never holds a drag back from the window.
 */
class ExpandIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr), GestureDispatcher.GestureAcceptor {

    override fun createGestureHelper(gestureDispatcher: GestureDispatcher): GestureDispatcher.GestureHelper {
        return object : GestureDispatcher.GestureHelper(this, gestureDispatcher, false) {
            /**
             * Never claims a gesture, either on the down event or later, so a drag that starts on
             * the arrow still reaches the panel.
             */
            override fun check(secondaryPanelExpanded: Boolean, down: Boolean) = false
        }
    }
}
