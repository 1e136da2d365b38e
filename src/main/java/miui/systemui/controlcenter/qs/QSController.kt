package miui.systemui.controlcenter.qs

import android.content.Context
import android.content.pm.PackageManager
import com.android.systemui.plugins.miui.qs.MiuiQSHost
import com.android.systemui.plugins.qs.QSTile
import dagger.Lazy
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.panel.SecondaryPanelRouter
import miui.systemui.controlcenter.panel.detail.DetailPanelController
import miui.systemui.controlcenter.qs.TileLayoutSupporter.BigTileRecord
import miui.systemui.controlcenter.qs.TileLayoutSupporter.TileRecord
import miui.systemui.controlcenter.qs.tileview.BigTileGroupController
import miui.systemui.controlcenter.qs.tileview.ExpandableIconView
import miui.systemui.controlcenter.qs.tileview.StandardTileView
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.dagger.qualifiers.SystemUI
import miui.systemui.util.HapticFeedback

/**
 * The host's tiles in the tile pages: one [StandardTileView] per tile of the host's list, except
 * the tiles the big-tile group shows ([independentTiles]). The tile views follow their tiles'
 * states; the tiles listen while the window is started. A change of the host's list (the tile
 * editor saved) rebuilds the pages.
 *
 * The big-tile group heads the first page and is created as this controller's child.
 */
@ControlCenterScope
class QSController(
    qsPager: QSPager,
    @SystemUI private val sysUIContext: Context,
    private val host: MiuiQSHost,
    private val bigTileGroupController: BigTileGroupController,
    private val secondaryPanelRouter: Lazy<SecondaryPanelRouter>,
    private val hapticFeedback: HapticFeedback
) : ControlCenterViewController<QSPager>(qsPager), MiuiQSHost.Callback {

    /** The second big tile shows mobile data on devices that have it, Bluetooth otherwise. */
    val hasMobileDataFeature: Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_DATA)

    /** The specs of the big tiles (as BigTileGroupController picks them), kept out of the pages. */
    val independentTiles: Collection<String> = listOf("wifi", if (hasMobileDataFeature) "cell" else "bt")

    /**
     * In the host's order, without the big tiles; the pages split this list.
     */
    private val records = ArrayList<TileRecord>()
    private val detailListeners = ArrayList<DetailListener>()

    override fun getChildControllers(): List<ControlCenterViewController<*>> =
        listOf(bigTileGroupController)

    override fun onChildrenCreated() {
        // After the children: the first page needs the big-tile group's tiles made.
        host.addCallback(this)
        setTiles()
    }

    override fun onDestroy() {
        host.removeCallback(this)
        view.removeTiles()
        // Only this controller's callbacks, found by their type, are removed; other callbacks on
        // the shared tiles stay.
        records.forEach { it.tile?.removeCallbacksByType(CALLBACK_TYPE) }
        records.clear()
    }

    override fun onStart() {
        // Tiles listen only between start and stop.
        view.setListening(true)
    }

    override fun onStop() {
        view.setListening(false)
    }

    override fun onTilesChanged() {
        setTiles()
    }

    /** Keeps the records of tiles still listed, makes records for new ones, drops the rest. */
    private fun setTiles() {
        // Keyed by tile instance: a tile still listed keeps its record, its view and its single
        // callback.
        val old = records.associateBy { it.tile }
        val newRecords = host.tiles.filter { it.tileSpec !in independentTiles }
            .map { tile -> old[tile] ?: createRecord(tile) }
        // Callbacks are removed only from records that are dropped, so kept tiles are not left
        // without one.
        old.values.filter { it !in newRecords }.forEach { it.tile?.removeCallbacksByType(CALLBACK_TYPE) }
        records.clear()
        records.addAll(newRecords)
        // The big-tile group goes along as the header of the first page.
        view.setTiles(records, bigTileGroupController)
    }

    private fun createRecord(tile: QSTile): TileRecord {
        val record = TileRecord()
        val tileView = StandardTileView(context, ExpandableIconView(context, sysUIContext), hapticFeedback = hapticFeedback)
        record.tile = tile
        record.tileView = tileView
        tile.addCallback(object : QSTile.Callback {
            override fun onStateChanged(state: QSTile.State) = tileView.onStateChanged(state)

            override fun onShowDetail(show: Boolean) = showDetail(show, record)

            override fun onToggleStateChanged(state: Boolean) = fireToggleStateChanged(state)

            override fun onScanStateChanged(state: Boolean) = fireScanStateChanged(state)

            override fun getCallbackType(): Int = CALLBACK_TYPE
        })
        return record
    }

    /** Opens the record's detail from its tile view, or goes back to the main panel. */
    fun showDetail(show: Boolean, record: TileLayoutSupporter.Record) {
        // Closing goes through the router like any other way back to the main panel.
        if (!show) {
            secondaryPanelRouter.get().routeToMain()
            return
        }
        // Other record kinds yield no tile view, and then no detail opens.
        val (tile, tileView) = when (record) {
            is TileRecord -> record.tile to record.tileView
            is BigTileRecord -> record.tile to record.tileView
            else -> null to null
        }
        tileView ?: return
        // The record's own adapter comes before the tile's. With neither, the detail still opens,
        // without a header or content.
        val detailAdapter = record.detailAdapter ?: tile?.detailAdapter
        secondaryPanelRouter.get().routeToDetail(
            DetailPanelController.DetailAdapterWrapper(detailAdapter, tileView, rightOrLeft = true)
        )
    }

    fun addDetailListener(listener: DetailListener) {
        detailListeners.add(listener)
    }

    fun removeDetailListener(listener: DetailListener) {
        detailListeners.remove(listener)
    }

    /** A tile's detail started or stopped scanning (for devices, networks). */
    fun fireScanStateChanged(state: Boolean) {
        // A copy, so a listener may remove itself while being called without breaking the loop.
        ArrayList(detailListeners).forEach { it.onScanStateChanged(state) }
    }

    /** A tile with a detail was switched on or off. */
    fun fireToggleStateChanged(state: Boolean) {
        // Iterates over a copy for the same reason as the scan event.
        ArrayList(detailListeners).forEach { it.onToggleStateChanged(state) }
    }

    /** What a shown detail panel hears of its tile. */
    interface DetailListener {
        fun onScanStateChanged(state: Boolean)
        fun onToggleStateChanged(state: Boolean)
    }

    interface TileLayout {
        fun setTiles(tiles: Collection<TileRecord>, header: BigTileGroupController?)
        fun removeTiles()
        fun setListening(listening: Boolean)
    }

    companion object {
        /** QSTile.Callback.getCallbackType of the page tiles' callbacks. */
        private const val CALLBACK_TYPE = 102
    }
}
