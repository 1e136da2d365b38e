/*
 * Runs the quick settings edit panel. It keeps two ordered lists of tiles, those the host
 * currently shows and all the others, and binds each list to a four-column grid through
 * TileAdapter. TileQueryHelper delivers the full tile list to onTilesChanged, which splits it by
 * the host's current specs and posts the result to the UI executor. The pendingUpdate state then
 * either applies it at once or holds it until onShowFinish. Taps on a tile's mark move it between
 * the lists, drags reorder the added list, and when hiding starts any such change is written back
 * to the host.
 */
package miui.systemui.controlcenter.qs.customize

import dagger.Lazy
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.service.quicksettings.Tile
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.android.systemui.plugins.miui.qs.MiuiQSHost
import java.util.Collections
import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.customize.CustomizeAdapter
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.events.ControlCenterEventTracker
import miui.systemui.controlcenter.panel.SecondaryPanelRouter
import miui.systemui.controlcenter.panel.customize.CustomizePanel
import miui.systemui.controlcenter.qs.QSController
import miui.systemui.controlcenter.qs.tileview.StandardTileIconView
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.dagger.qualifiers.Main
import miui.systemui.dagger.qualifiers.SystemUI
import miui.systemui.util.CommonUtils
import miui.systemui.util.HapticFeedback
import miui.systemui.util.concurrency.DelayableExecutor
import miui.systemui.widget.FrameLayout
import miuix.animation.Folme

/**
 * Serves the panel as its CustomizeAdapter (titles plus the two adapters) and listens to
 * TileQueryHelper. Both adapters read this controller's lists directly, so the lists here are the
 * only data the grids show.
 */
@ControlCenterScope
class QSCustomizerController(
    @Qualifiers.ControlCenter context: Context,
    @SystemUI sysUIContext: Context,
    customizePanel: CustomizePanel,
    private val secondaryPanelRouter: Lazy<SecondaryPanelRouter>,
    private val host: MiuiQSHost,
    private val tileQueryHelper: TileQueryHelper,
    @Main private val uiExecutor: DelayableExecutor,
    private val qsController: Lazy<QSController>,
    private val hapticFeedback: HapticFeedback? = null
) : ControlCenterViewController<CustomizePanel>(customizePanel), CustomizeAdapter,
    TileQueryHelper.TileStateListener {

    override val addedSubtitle: String
        get() = context.resources.getString(R.string.qs_control_customize_sub_title)

    override val addedTitle: String
        get() = context.resources.getString(R.string.qs_control_customize_title)

    override val notAddedTitle: String
        get() = context.resources.getString(R.string.qs_control_customize_other_tiles_title)

    override val save: String
        get() = context.resources.getString(R.string.qs_control_customize_save_text)

    /**
     * Set in onShowStart and cleared in onHideFinish. While it is false, pendingUpdate still swaps
     * the lists but does not notify the adapters.
     */
    private var attachedToCustomizePanel = false
    /**
     * Bottom offset in pixels that itemDecoration gives every grid item. updateResources refreshes
     * it on creation and when dimensions change.
     */
    private var itemBottomMargin: Int = 0
    /**
     * Spec strings of the host's tiles at the last query, skipping null tiles and "edit". They fix
     * the order of the added list and are passed as the old list to changeTiles.
     */
    private val specs = ArrayList<String>()
    private val allTiles = ArrayList<TileQueryHelper.TileInfo>()
    /**
     * These are vars because pendingUpdate replaces them by reference rather than copying into
     * them. The adapters therefore must re-read them through the controller each time.
     */
    private var addedTiles = ArrayList<TileQueryHelper.TileInfo>()
    private var notAddedTiles = ArrayList<TileQueryHelper.TileInfo>()
    /**
     * Latest split waiting to be applied. It is kept here while pendingUpdate is false and moved
     * into addedTiles/notAddedTiles once it turns true.
     */
    private var newAddedTiles = ArrayList<TileQueryHelper.TileInfo>()
    private var newNotAddedTiles = ArrayList<TileQueryHelper.TileInfo>()

    /**
     * The boolean gives each adapter its role: true means the drag helper and remove marks, false
     * means add marks and no dragging.
     */
    override val addedAdapter: TileAdapter = TileAdapter(context, sysUIContext, this, true, hapticFeedback)
    override val notAddedAdapter: TileAdapter = TileAdapter(context, sysUIContext, this, false, hapticFeedback)

    /**
     * Set by any move between lists or any reorder. It gates saveSpecs, is reported when the panel
     * hides, and is then reset.
     */
    private var modified = false

    // true: apply new tiles as soon as they arrive; false: new tiles arrived and wait
    // until the panel has finished showing; null: nothing is held back.
    private var pendingUpdate: Boolean? = null

    /**
     * The listener is registered before queryTiles so no result is lost. Specs are read first
     * because onTilesChanged splits by them. pendingUpdate starts as true so the first result is
     * applied as soon as it arrives.
     */
    override fun onCreate() {
        super.onCreate()
        tileQueryHelper.listener = this
        updateResources()
        queryAddedSpecs()
        pendingUpdate = true
        tileQueryHelper.queryTiles(host)
    }

    override fun onDestroy() {
        tileQueryHelper.listener = null
        tileQueryHelper.notifyCustomizeFinished()
    }

    /**
     * Saving happens at the start of hiding, while addedTiles still holds the order the user
     * arranged.
     */
    override fun onHideStart() {
        saveSpecs()
    }

    override fun onHideFinish() {
        tileQueryHelper.notifyCustomizeFinished()
        attachedToCustomizePanel = false
    }

    /**
     * The quit event is tracked with the current modified flag before it is reset, so the next
     * session starts unmodified.
     */
    override fun hide(reason: Int) {
        super.hide(reason)
        ControlCenterEventTracker.trackEditPanelQuitEvent(modified, reason)
        modified = false
    }

    /**
     * A result held back from earlier (false) is dropped to null, so the new query below is held
     * again until onShowFinish. If the state is true, it stays true and a result arriving during
     * the show is applied at once.
     */
    override fun onShowStart() {
        if (pendingUpdate == false) {
            pendingUpdate = null
        }
        // updateAdapter only replaces the adapter or layout manager when they differ, so showing
        // again does not rebind an unchanged list.
        view.findViewById<RecyclerView>(R.id.added_list).run {
            updateAdapter(this, addedAdapter)
        }
        view.findViewById<RecyclerView>(R.id.not_added_list).run {
            updateAdapter(this, notAddedAdapter)
        }
        attachedToCustomizePanel = true
        // Taps and drags stay off until pendingUpdate applies a fresh list and turns them back on.
        addedAdapter.actionAvailable = false
        notAddedAdapter.actionAvailable = false
        queryAddedSpecs()
        tileQueryHelper.queryTiles(host)
    }

    /**
     * Trace: the show starts with null, tiles then arrive and pendingUpdate turns it to false, and
     * here it becomes true and the call applies the held lists. If nothing was held, it just
     * becomes true so later arrivals apply immediately.
     */
    override fun onShowFinish() {
        if (pendingUpdate == false) {
            pendingUpdate = true
            pendingUpdate()
        } else {
            pendingUpdate = true
        }
    }

    override fun show() {
        ControlCenterEventTracker.trackEditPanelOpenEvent()
        secondaryPanelRouter.get().routeToCustomize(this)
    }

    override fun hide() {
        secondaryPanelRouter.get().routeToMain()
    }

    /**
     * A text change only sets pendingUpdate to true, so the next tile result is applied as soon as
     * it comes, without waiting for a show to finish.
     */
    override fun onConfigurationChanged(changes: Int) {
        if (ConfigUtils.dimensionsChanged(changes)) {
            updateResources()
        }
        if (ConfigUtils.textsChanged(changes)) {
            pendingUpdate = true
        }
    }

    /**
     * Runs on the UI executor. A single row is refreshed only while pendingUpdate is false, that
     * is, while the shown lists stay in place. The tile is found by equality in the added list
     * first, then in the not-added list; a tile in neither list is ignored.
     */
    override fun onTileChanged(tile: TileQueryHelper.TileInfo) {
        uiExecutor.execute {
            if (pendingUpdate == null) {
                Log.d(TAG, "should not call this before tile changed.")
                return@execute
            }
            if (pendingUpdate!!) {
                return@execute
            }
            val addedIndex = addedTiles.indexOf(tile)
            if (addedIndex < 0) {
                val notAddedIndex = notAddedTiles.indexOf(tile)
                if (notAddedIndex >= 0) {
                    notAddedAdapter.notifyItemChanged(notAddedIndex)
                }
            } else {
                addedAdapter.notifyItemChanged(addedIndex)
            }
        }
    }

    /**
     * Called from TileQueryHelper; the list work is done here and only the result is posted to the
     * UI executor. An empty delivery returns early and keeps the current lists. Example: specs
     * [wifi, bt] and tiles [bt, cell, wifi] give added [wifi, bt] and not-added [cell]. Specs with
     * no matching tile are skipped.
     */
    override fun onTilesChanged(tiles: List<TileQueryHelper.TileInfo>) {
        allTiles.clear()
        allTiles.addAll(tiles)
        if (allTiles.isEmpty()) {
            return
        }
        val tmpAddedTiles = ArrayList<TileQueryHelper.TileInfo>()
        val tmpNotAddedTiles = ArrayList<TileQueryHelper.TileInfo>(allTiles)
        for (spec in specs) {
            val tileInfo = tmpNotAddedTiles.find { item -> item.spec == spec } ?: continue
            tmpNotAddedTiles.remove(tileInfo)
            tmpAddedTiles.add(tileInfo)
        }
        // Keep the current order of the not-added tiles when the set of tiles is unchanged.
        var sameTiles = tmpNotAddedTiles.size == notAddedTiles.size
        // Same size and every old spec found means the same set of tiles. Example: old not-added
        // [cell, nfc] and new [nfc, cell] become [cell, nfc], built from the new TileInfo objects.
        if (sameTiles) {
            val tmp = ArrayList<TileQueryHelper.TileInfo>()
            for (tile in notAddedTiles) {
                val find = tmpNotAddedTiles.firstOrNull { item -> item.spec == tile.spec }
                if (find == null) {
                    sameTiles = false
                    break
                }
                tmp.add(find)
            }
            if (sameTiles) {
                tmpNotAddedTiles.clear()
                tmpNotAddedTiles.addAll(tmp)
            }
        }
        // The lists built above are handed over only on the UI executor, where the adapters read
        // them.
        uiExecutor.execute {
            pendingUpdate(tmpAddedTiles, tmpNotAddedTiles)
        }
    }

    /**
     * When addToAdded is true the tile moves from the not-added list to the added list, and the
     * reverse when it is false. If no tile matches the spec, index ends equal to the list size and
     * nothing changes. A moved tile is appended to the end of the target list, and the target grid
     * scrolls to it. Example: moving bt out of added [wifi, bt, cell] removes row 1 and inserts it
     * as the last not-added row.
     */
    private fun addOrRemove(addToAdded: Boolean, tileSpec: String?) {
        val sourceTileList = if (addToAdded) notAddedTiles else addedTiles
        val targetTileList = if (addToAdded) addedTiles else notAddedTiles
        val sourceAdapter = if (addToAdded) notAddedAdapter else addedAdapter
        val targetAdapter = if (addToAdded) addedAdapter else notAddedAdapter
        var index = 0
        for (tileInfo in sourceTileList) {
            if (tileInfo.spec == tileSpec) {
                break
            }
            index++
        }
        if (index in sourceTileList.indices) {
            val removed = sourceTileList[index]
            sourceTileList.removeAt(index)
            targetTileList.add(removed)
            sourceAdapter.notifyItemRemoved(index)
            targetAdapter.notifyItemInserted(targetTileList.size - 1)
            targetAdapter.onItemInserted()
            notifyMarkChanged()
            modified = true
        }
    }

    /**
     * Remove marks are shown only when more than MIN_ADDED_TILE (8) tiles are added. With 8 or
     * fewer, the marks hide and their taps are blocked through markClickable, so the added list
     * cannot drop below 8 this way.
     */
    private fun notifyMarkChanged() {
        addedAdapter.showMark = addedTiles.size > MIN_ADDED_TILE
    }

    /**
     * This is a small state machine. Null stores the lists and becomes false, which holds them.
     * True swaps in the stored lists, diffs them against the old ones if attached, enables actions
     * and becomes null. False only replaces the stored lists with newer ones. Calling it with no
     * arguments applies whatever is already stored.
     */
    private fun pendingUpdate(
        newAdded: ArrayList<TileQueryHelper.TileInfo>? = null,
        newNotAdded: ArrayList<TileQueryHelper.TileInfo>? = null
    ) {
        Log.d(TAG, "pendingUpdate ${newAdded == null} ${newNotAdded == null} $pendingUpdate")
        if (newAdded != null) {
            newAddedTiles = newAdded
        }
        if (newNotAdded != null) {
            newNotAddedTiles = newNotAdded
        }
        if (pendingUpdate == null) {
            pendingUpdate = false
        } else if (pendingUpdate == true) {
            Log.d(TAG, "pendingUpdate update tiles")
            // The old lists are kept only so each adapter's DiffUtil pass can compare them with
            // the new ones.
            val oldAdded = addedTiles
            val oldNotAdded = notAddedTiles
            addedTiles = newAddedTiles
            notAddedTiles = newNotAddedTiles
            if (attachedToCustomizePanel) {
                addedAdapter.notifyChanged(oldAdded)
                notAddedAdapter.notifyChanged(oldNotAdded)
                addedAdapter.actionAvailable = true
                notAddedAdapter.actionAvailable = true
                notifyMarkChanged()
            }
            pendingUpdate = null
        }
    }

    /**
     * Rebuilds specs from the host's current tiles. It runs before each query so the split follows
     * the host's current order.
     */
    private fun queryAddedSpecs() {
        val addedSpecs = ArrayList<String>()
        for (tile in host.tiles) {
            if (tile == null || tile.tileSpec == "edit") continue
            addedSpecs.add(tile.tileSpec)
        }
        specs.clear()
        specs.addAll(addedSpecs)
    }

    /**
     * The new tile list is the controller's independent tiles, then the added specs in on-screen
     * order, then "edit". The specs read at the last query are passed as the old list. Nothing is
     * written unless something was modified.
     */
    private fun saveSpecs() {
        if (!modified) return
        val tiles = ArrayList<String>().apply {
            addAll(qsController.get().independentTiles)
            for (tile in addedTiles) addTile(tile)
            add("edit")
        }
        host.changeTiles(specs, tiles)
    }

    /**
     * Tiles with a null spec are left out of the saved list.
     */
    private fun ArrayList<String>.addTile(tile: TileQueryHelper.TileInfo) {
        val spec = tile.spec ?: return
        add(spec)
    }

    /**
     * Forces a GridLayoutManager with SPAN columns on the view, keeping any existing one whose
     * span already matches.
     */
    private fun updateAdapter(rv: RecyclerView, adapter: TileAdapter) {
        if (rv.adapter != adapter) {
            rv.adapter = adapter
        }
        if (rv.layoutManager !is GridLayoutManager) {
            rv.layoutManager = GridLayoutManager(context, SPAN)
        }
        (rv.layoutManager as GridLayoutManager).run {
            if (spanCount != SPAN) {
                spanCount = SPAN
            }
        }
    }

    private fun updateResources() {
        itemBottomMargin = resources.getDimensionPixelSize(R.dimen.qs_tiles_margin_vertical)
    }


    /**
     * Reads its rows through the tiles getter, so a list swapped in the controller is seen without
     * copying. The added flag chooses the drag helper, the mark icon and its description.
     */
    class TileAdapter(
        private val context: Context,
        private val sysUIContext: Context,
        private val controller: QSCustomizerController,
        private val added: Boolean,
        private val hapticFeedback: HapticFeedback? = null
    ) : RecyclerView.Adapter<TileViewHolder>() {

        /**
         * This own grid manager replaces whatever the RecyclerView had when the adapter is
         * attached.
         */
        private val layoutManager = GridLayoutManager(context, SPAN)
        /**
         * Only the added list gets a touch helper. It allows drags in four directions, and the
         * swipe flags are 0, so no swipe is ever started.
         */
        private val touchHelper: ItemTouchHelper? = if (added) ItemTouchHelper(object :
            ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int = makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
            )

            override fun isItemViewSwipeEnabled(): Boolean = actionAvailable

            override fun isLongPressDragEnabled(): Boolean = actionAvailable

            override fun onMove(
                recyclerView: RecyclerView,
                source: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Reorders only when actions are enabled; returning false tells ItemTouchHelper
                // the move did not happen.
                return if (actionAvailable) {
                    moveElement(source.adapterPosition, target.adapterPosition)
                    true
                } else {
                    false
                }
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun canDropOver(
                recyclerView: RecyclerView,
                current: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = actionAvailable
        }) else null

        private var recyclerView: RecyclerView? = null
        private val tiles: ArrayList<TileQueryHelper.TileInfo>
            get() = if (added) controller.addedTiles else controller.notAddedTiles

        /**
         * Rebinds every row with PAYLOAD_MARK_CHANGE, so only the mark's visibility is updated and
         * the tile is not redrawn.
         */
        var showMark: Boolean = true
            set(value) {
                field = value
                notifyItemRangeChanged(0, itemCount, PAYLOAD_MARK_CHANGE)
            }

        /**
         * Gates taps and drags. It is false until pendingUpdate applies a list.
         */
        var actionAvailable: Boolean = false

        /**
         * Moves by adjacent swaps so the items in between shift by one. Example: moving 1 to 3 in
         * [a,b,c,d] runs swap(1,2) and swap(2,3), giving [a,c,d,b], and reports a single move.
         */
        private fun moveElement(startPosition: Int, endPosition: Int) {
            if (startPosition == endPosition) return
            if (startPosition < endPosition) {
                for (i in startPosition until endPosition) {
                    Collections.swap(tiles, i, i + 1)
                }
            } else {
                for (i in startPosition downTo endPosition + 1) {
                    Collections.swap(tiles, i, i - 1)
                }
            }
            notifyItemMoved(startPosition, endPosition)
            controller.modified = true
        }

        /**
         * Clears the animation state on the mark so a recycled view does not carry it into another
         * row.
         */
        override fun onViewRecycled(holder: TileViewHolder) {
            val button: ImageView = holder.itemView.findViewById(R.id.mark)
            Folme.clean(button)
        }

        override fun getItemCount(): Int = tiles.size

        /**
         * Installs this adapter's grid manager, drag helper and the controller's shared spacing
         * decoration; detaching removes the helper and decoration again.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            this.recyclerView = recyclerView
            recyclerView.layoutManager = layoutManager
            touchHelper?.attachToRecyclerView(recyclerView)
            recyclerView.addItemDecoration(controller.itemDecoration)
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            this.recyclerView = null
            touchHelper?.attachToRecyclerView(null)
            recyclerView.removeItemDecoration(controller.itemDecoration)
        }

        /**
         * Scrolls so the tile just appended by addOrRemove comes into view.
         */
        fun onItemInserted() {
            recyclerView?.smoothScrollToPosition(itemCount - 1)
        }

        /**
         * Compares the old list with the current one. Sameness of items and of contents is both
         * judged by spec, so a tile whose label changed under the same spec is not rebound by this
         * pass.
         */
        fun notifyChanged(old: ArrayList<TileQueryHelper.TileInfo>) {
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize(): Int {
                    return old.size
                }

                override fun getNewListSize(): Int {
                    return tiles.size
                }

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return old[oldItemPosition].spec == tiles[newItemPosition].spec
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    areItemsTheSame(oldItemPosition, newItemPosition)
            })
            diff.dispatchUpdatesTo(this)
        }

        /**
         * A full bind runs unless the first payload is the mark change. Either way the mark is
         * shown or hidden and its tappability follows showMark.
         */
        override fun onBindViewHolder(holder: TileViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty() || PAYLOAD_MARK_CHANGE != payloads[0]) {
                super.onBindViewHolder(holder, position, payloads)
            }
            val visible = Folme.useAt(holder.itemView.findViewById<ImageView>(R.id.mark)).visible()
            if (showMark) {
                holder.markClickable = true
                visible.show()
            } else {
                holder.markClickable = false
                visible.hide()
            }
        }

        /**
         * The tile's state is forced to inactive with no active background before display. This
         * changes the TileInfo's own state object, not a copy. The click handler captures this
         * row's tileInfo and position.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        override fun onBindViewHolder(holder: TileViewHolder, position: Int) {
            val tileInfo = tiles[position]
            holder.tileView.icon.setIsCustomTile(!tileInfo.isSystem)
            val state = tileInfo.state
            if (state == null) {
                Log.d(TAG, "binding null state tile ${tileInfo.spec}")
            } else {
                state.state = Tile.STATE_INACTIVE
                state.activeBgColor = 0
                holder.tileView.onStateChanged(state)
                Log.d(TAG, "binding tile ${tileInfo.spec} ${state.label} ${state.icon}")
            }
            val button: ImageView = holder.itemView.findViewById(R.id.mark)
            val buttonSize = button.resources.getDimensionPixelSize(R.dimen.miui_controls_edit_item_add_remove_button_size)
            with(CommonUtils) {
                button.setLayoutSize(buttonSize, buttonSize)
            }
            button.contentDescription = button.context.getString(
                if (added) R.string.accessibility_desc_remove
                else R.string.accessibility_desc_add
            )
            button.setImageDrawable(
                button.context.getDrawable(
                    if (added) R.drawable.ic_controls_edit_remove
                    else R.drawable.ic_controls_edit_add
                )
            )
            button.setOnClickListener {
                if (!holder.markClickable) return@setOnClickListener
                if (!actionAvailable) return@setOnClickListener
                hapticFeedback?.postClick()
                val tileSpec = tileInfo.spec!!
                ControlCenterEventTracker.trackTilesEditEvent(added, tileSpec, position)
                controller.addOrRemove(!added, tileSpec)
            }
            Folme.useAt(button).touch().handleTouchOf(button)
        }

        /**
         * The tile view is inserted at index 0 so it is drawn beneath the mark from the inflated
         * layout. Haptics on the frame are turned off.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileViewHolder {
            val contentView = LayoutInflater.from(parent.context).inflate(
                R.layout.customize_tile_frame, parent, false
            ) as FrameLayout
            val iconView = StandardTileIconView(context, sysUIContext).apply {
                isFocusable = true
            }
            val tileView = CustomizeTileView(context, iconView)
            contentView.addView(tileView, 0)
            contentView.isHapticFeedbackEnabled = false
            val holder = TileViewHolder(contentView, tileView)
            holder.itemView.findViewById<ImageView>(R.id.mark).importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
            return holder
        }

    }

    /**
     * markClickable mirrors showMark and is checked by the mark's click handler.
     */
    class TileViewHolder(
        view: View,
        val tileView: CustomizeTileView
    ) : RecyclerView.ViewHolder(view) {
        var markClickable = true
    }

    /**
     * MIN_ADDED_TILE is the count above which remove marks appear. SPAN is the grid's column
     * count. PAYLOAD_MARK_CHANGE tags mark-only rebinds.
     */
    companion object {
        private const val TAG = "QSCustomizer"
        private const val MIN_ADDED_TILE = 8
        private const val SPAN = 4
        private const val PAYLOAD_MARK_CHANGE = "mark"
    }

    /**
     * Shared by both grids. It reads itemBottomMargin at each layout, so updateResources takes
     * effect on the next layout pass.
     */
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.bottom = itemBottomMargin
        }
    }


}
