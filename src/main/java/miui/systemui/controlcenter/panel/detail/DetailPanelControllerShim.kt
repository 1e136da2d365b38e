package miui.systemui.controlcenter.panel.detail

import android.view.View
import com.android.systemui.plugins.qs.DetailAdapter

// TEMP shim, dropped at merge: the detail panel's wrapper (contract shape only).
class DetailPanelController {
    class DetailAdapterWrapper(val detailAdapter: DetailAdapter?, val view: View, val rightOrLeft: Boolean)
}
