// TEMP shim (ext) of the tile owner's TileLayoutSupporter: the Record the MiPlay entry uses.
package miui.systemui.controlcenter.qs

import com.android.systemui.plugins.qs.DetailAdapter

class TileLayoutSupporter {
    open class Record() {
        var detailAdapter: DetailAdapter? = null
    }
}
