package miui.systemui.controlcenter.qs

import android.view.View
import miui.systemui.controlcenter.qs.tileview.BigTileGroupController
import miui.systemui.controlcenter.utils.ControlCenterViewController

// TEMP shim (issue 5 owns QSController): the contract's shape only.
class QSController(view: View, val hasMobileDataFeature: Boolean) : ControlCenterViewController<View>(view) {
    val independentTiles: Collection<String> = emptyList()
    fun showDetail(show: Boolean, record: TileLayoutSupporter.Record) {}
    fun fireScanStateChanged(state: Boolean) {}
    fun fireToggleStateChanged(state: Boolean) {}
    interface TileLayout {
        fun setTiles(tiles: Collection<TileLayoutSupporter.TileRecord>, header: BigTileGroupController?)
        fun removeTiles()
        fun setListening(listening: Boolean)
    }
}
