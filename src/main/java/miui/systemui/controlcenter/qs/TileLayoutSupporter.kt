package miui.systemui.controlcenter.qs

import android.view.View
import com.android.systemui.plugins.qs.DetailAdapter
import com.android.systemui.plugins.qs.QSTile
import com.android.systemui.plugins.qs.QSTileView

/**
 * The records that tie a tile to its view in the tile pages (TileRecord) and in the big-tile
 * group (BigTileRecord). A record is what QSController.showDetail opens a detail for.
 */
object TileLayoutSupporter {
    open class Record {
        /** The content of the record's detail panel; null when the tile has none. */
        var detailAdapter: DetailAdapter? = null
    }

    class TileRecord : Record() {
        var tile: QSTile? = null
        var tileView: QSTileView? = null
    }

    /**
     * Unlike TileRecord, the view here is any View, and the record also holds a tile callback and
     * the indicator view that opens the detail.
     */
    class BigTileRecord : Record() {
        var callback: QSTile.Callback? = null
        var tile: QSTile? = null
        var tileView: View? = null
        var expandIndicator: View? = null
    }
}
