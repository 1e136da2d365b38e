package miui.systemui.controlcenter.qs.tileview

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.systemui.plugins.qs.QSTile
import miui.systemui.controlcenter.utils.ControlCenterViewController

// TEMP shim, dropped at merge: the big-tile group of issue 6 (members the tile pages call).
class BigTileGroupController(view: ConstraintLayout) : ControlCenterViewController<ConstraintLayout>(view) {
    fun asView(): ViewGroup = view
    fun getRow(): Int = 2
    fun getRowViews(row: Int): ArrayList<View> = arrayListOf()
    fun isBigTile(tile: QSTile?): Boolean = false
    fun setListening(listening: Boolean) {}
}
