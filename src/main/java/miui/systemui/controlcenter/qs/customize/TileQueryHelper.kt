package miui.systemui.controlcenter.qs.customize

import android.content.Context
import com.android.systemui.plugins.miui.qs.MiuiQSHost
import com.android.systemui.plugins.qs.QSTile
import dagger.Lazy
import javax.inject.Inject
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.qs.QSController

/**
 * Finds the tiles the editor lists: the host's tiles in list order, then the other stock tiles
 * its factories can make. The big tiles (QSController.independentTiles) are left out. While the
 * editor is open the listed host tiles report their state changes.
 */
@ControlCenterScope
class TileQueryHelper @Inject constructor(
    @Qualifiers.ControlCenter private val context: Context,
    private val qsController: Lazy<QSController>
) {
    var listener: TileStateListener? = null

    /** The host tiles that report to this helper until notifyCustomizeFinished. */
    private val listenedTiles = ArrayList<QSTile>()

    fun queryTiles(host: MiuiQSHost) {
        // Callbacks from an earlier query are removed first, so querying again never leaves two
        // callbacks on one tile.
        stopListening()
        val independentTiles = qsController.get().independentTiles
        val tiles = ArrayList<TileInfo>()
        val specs = HashSet<String>()
        for (tile in host.tiles) {
            val spec = tile.tileSpec
            // A spec the host lists twice shows up once; only its first tile is listed and reports
            // state changes.
            if (spec in independentTiles || !specs.add(spec)) continue
            val info = TileInfo(spec, isSystem(spec), tile.state)
            tiles.add(info)
            listenedTiles.add(tile)
            // Each callback updates its own TileInfo in place, so the listener gets back the same
            // object it was given in onTilesChanged.
            tile.addCallback(object : QSTile.Callback {
                override fun onStateChanged(state: QSTile.State) {
                    info.state = state
                    listener?.onTileChanged(info)
                }

                // This type lets stopListening remove exactly these callbacks and no others on the
                // tile.
                override fun getCallbackType(): Int = CALLBACK_TYPE
            })
        }
        // The stock tiles not listed are made only to read their states, then let go.
        for (spec in context.getString(R.string.qs_control_stock_tiles).split(",")) {
            if (spec in independentTiles || spec in specs) continue
            // The first factory that can make the spec wins; a spec no factory knows is skipped.
            val tile = host.qsFactories.firstNotNullOfOrNull { it.createTile(spec, false) } ?: continue
            // Recorded so a spec repeated in the stock list is added once.
            specs.add(spec)
            tiles.add(TileInfo(spec, isSystem(spec), tile.state))
            // These tiles get no callback, so their listed state is a snapshot taken at query
            // time.
            tile.destroy()
        }
        // With no listener set, the result is dropped.
        listener?.onTilesChanged(tiles)
    }

    /** The editor closed: the host tiles stop reporting to it. */
    fun notifyCustomizeFinished() {
        stopListening()
    }

    private fun stopListening() {
        listenedTiles.forEach { it.removeCallbacksByType(CALLBACK_TYPE) }
        listenedTiles.clear()
    }

    /** Tiles of apps (custom(...) specs) are not the system's own. */
    private fun isSystem(spec: String): Boolean = !spec.startsWith(CUSTOM_PREFIX)

    /** One tile of the editor; compared by identity, as the editor finds changed tiles by it. */
    class TileInfo(val spec: String?, val isSystem: Boolean, var state: QSTile.State?)

    interface TileStateListener {
        fun onTileChanged(tile: TileInfo)
        fun onTilesChanged(tiles: List<TileInfo>)
    }

    companion object {
        /** QSTile.Callback.getCallbackType of this helper's callbacks. */
        private const val CALLBACK_TYPE = 104
        private const val CUSTOM_PREFIX = "custom("
    }
}
