package miui.systemui.controlcenter.qs.tileview

import android.content.Context
import android.content.res.ColorStateList
import android.service.quicksettings.Tile
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.systemui.plugins.qs.QSTile
import miui.systemui.controlcenter.R
import miui.systemui.util.CommonUtils

/**
 * One big tile: its title, a status line and the indicator that opens the tile's detail. The card
 * is coloured by the tile's state.
 */
class BigTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var spec: String
    private lateinit var title: TextView
    private lateinit var status: TextView
    private var active = false

    /** Binds the children for the tile of [spec] and applies the resources. */
    fun initView(spec: String) {
        this.spec = spec
        // Throws if the layout lacks these ids; initView must run before updateResources or
        // handleStateChanged, as title and status are set only here.
        title = requireViewById(R.id.title)
        status = requireViewById(R.id.status)
        isClickable = true
        updateResources()
    }

    /** Reloads colours and text sizes, e.g. after a theme or font change. */
    fun updateResources() {
        // getDimension already returns pixels, so the size is set in px; using sp would scale it
        // by the font size a second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.big_tile_title_size))
        status.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.big_tile_status_size))
        applyColors()
    }

    /**
     * Shows the tile's label and whether it is on; a tile that is on and connected (a network
     * joined, a device paired) says so. [isConnected] is null when there is no tile to ask.
     */
    fun handleStateChanged(state: QSTile.State, isConnected: Boolean?) {
        CommonUtils.debugLog(TAG, "$spec: state ${state.state}, connected $isConnected")
        // Only STATE_ACTIVE counts as on; an unavailable tile shows as off.
        active = state.state == Tile.STATE_ACTIVE
        title.text = state.label
        status.setText(
            when {
                // Compared with true, so both false and null (no tile to ask) fall through to the
                // plain "on" text.
                active && isConnected == true -> R.string.big_tile_connected
                active -> R.string.switch_bar_on
                else -> R.string.switch_bar_off
            }
        )
        contentDescription = state.contentDescription
        // The colours follow [active], so they are reapplied after every state change.
        applyColors()
    }

    private fun applyColors() {
        backgroundTintList = ColorStateList.valueOf(
            context.getColor(if (active) R.color.big_tile_active_color else R.color.big_tile_inactive_color)
        )
        val textColor = context.getColor(
            if (active) R.color.big_tile_active_text_color else R.color.big_tile_inactive_text_color
        )
        title.setTextColor(textColor)
        status.setTextColor(textColor)
    }

    companion object {
        private const val TAG = "BigTileView"
    }
}
