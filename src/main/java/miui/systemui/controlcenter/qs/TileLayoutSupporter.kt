package miui.systemui.controlcenter.qs

import android.view.View
import com.android.systemui.plugins.qs.DetailAdapter
import com.android.systemui.plugins.qs.QSTile
import com.android.systemui.plugins.qs.QSTileView

// TEMP shim (issue 5 owns TileLayoutSupporter): the contract's shape only.
class TileLayoutSupporter {
    open class Record { var detailAdapter: DetailAdapter? = null }
    class TileRecord : Record() { var tile: QSTile? = null; var tileView: QSTileView? = null }
    class BigTileRecord : Record() {
        var callback: QSTile.Callback? = null
        var tile: QSTile? = null
        var tileView: View? = null
        var expandIndicator: View? = null
    }
}
