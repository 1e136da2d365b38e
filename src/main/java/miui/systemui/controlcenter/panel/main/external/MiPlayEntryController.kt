/*
 * Hosts the MiPlay entrance view, which MiPlayController supplies, inside the external entry
 * panel. It reports whether that entry can be shown and opens a MiPlay detail panel through
 * SecondaryPanelRouter. onCreate reads the visibility setting, gets the entrance view with this
 * controller as its callback, registers for user-unlock events and observes the setting; onDestroy
 * undoes those steps. The collapse flag is kept here and copied into whichever entrance view is
 * current. A change to the setting makes ExternalEntriesController redistribute the entries.
 */
package miui.systemui.controlcenter.panel.main.external

import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import dagger.Lazy
import javax.inject.Inject

import com.android.systemui.MiPlayController
import com.android.systemui.plugins.miui.controls.MiPlayEntranceViewCallback
import com.android.systemui.plugins.qs.DetailAdapter

import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.events.ControlCenterEventTracker
import miui.systemui.controlcenter.external.ExternalEntry
import miui.systemui.controlcenter.panel.SecondaryPanelRouter
import miui.systemui.controlcenter.panel.detail.DetailPanelController
import miui.systemui.controlcenter.qs.TileLayoutSupporter
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController
import miui.systemui.dagger.qualifiers.Main
import miui.systemui.dagger.qualifiers.SystemUI

@ControlCenterScope
class MiPlayEntryController @Inject constructor(
    @SystemUI context: Context,
    @Qualifiers.ExternalEntryPanel
    externalEntryPanel: ConstraintLayout,
    private val detailPanelController: Lazy<DetailPanelController>,
    private val secondaryPanelRouter: Lazy<SecondaryPanelRouter>,
    private val externalEntriesController: Lazy<ExternalEntriesController>,
    private val windowViewController: Lazy<ControlCenterWindowViewController>,
    @Main mainHandler: Handler,
) : ControlCenterViewController<View>(externalEntryPanel),
    MiPlayEntranceViewCallback, ExternalEntriesController.ExternalEntry,
    ControlCenterWindowViewController.OnUserUnlockedListener {

    /**
     * Set in onCreate and cleared in onDestroy; it stays null if MiPlayController returns no
     * entrance view.
     */
    private var miPlayView: ExternalEntry? = null

    /**
     * The getter prefers the view's own state and falls back to the backing field when there is no
     * view, so the flag is kept across view replacement.
     */
    override var collapse: Boolean = false
        get() = miPlayView?.collapse ?: field
        set(value) {
            field = value
            miPlayView?.collapse = value
        }

    /**
     * Destroys the outgoing view before replacing it, then pushes the current collapse value into
     * the new one so its state matches.
     */
    private fun setMiPlayView(entranceView: ExternalEntry?) {
        miPlayView?.destroy()
        miPlayView = entranceView
        miPlayView?.collapse = collapse
    }

    override fun asView(): View? = miPlayView as View?

    override fun available(hidden: Boolean): Boolean {
        // All four checks must hold; for example, setting the flag to 0 hides the entry even when
        // a view exists and audio is supported.
        return miPlayView != null
                && !hidden
                && entryAvailable
                && MiPlayController.supportMiPlayAudio()
    }

    override fun destroy() {
        super<ControlCenterViewController>.destroy()
    }

    override fun getExpandHeight(): Int {
        // Falls back to the base height while no entrance view is attached.
        return miPlayView?.getExpandHeight() ?: super.getExpandHeight()
    }

    fun hideEntranceView() {
        secondaryPanelRouter.get().routeToMain()
    }

    override fun onConfigurationChanged(changes: Int) {
        // Text-only changes do not reach the entrance view; only color or dimension changes
        // refresh it.
        if (ConfigUtils.colorsChanged(changes) || ConfigUtils.dimensionsChanged(changes)) {
            miPlayView?.updateResources()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // A missing setting defaults to 1, so the entry counts as visible unless the value is
        // explicitly something other than 1.
        entryAvailable = Settings.System.getInt(
            context.contentResolver, MI_PLAY_VISIBLE, 1
        ) == 1
        // Passes this controller as the MiPlayEntranceViewCallback, which lets the view call
        // showEntranceView on it.
        setMiPlayView(MiPlayController.getEntranceView2(this) as ExternalEntry?)
        windowViewController.get().addOnUserUnlockedListener(this)
        // Descendant URIs are observed too (notifyForDescendants is true); the observer posts to
        // the main handler.
        context.contentResolver.registerContentObserver(
            Settings.System.getUriFor(MI_PLAY_VISIBLE),
            true,
            miPlayVisibleObserver
        )
    }

    override fun onDestroy() {
        windowViewController.get().removeOnUserUnlockedListener(this)
        miPlayView?.destroy()
        setMiPlayView(null)
        context.contentResolver.unregisterContentObserver(miPlayVisibleObserver)
    }

    override fun onResume() {
        // Exposure is tracked only while the entrance view is attached to a parent.
        if ((miPlayView as? View)?.parent == null) {
            return
        }
        ControlCenterEventTracker.trackMiPlayExposeEvent(resources.configuration.orientation, collapse)
    }

    override fun onStart() {
        miPlayView?.setListening(true)
    }

    override fun onStop() {
        miPlayView?.setListening(false)
    }

    override fun onUserUnlocked() {
        // The MiPlay service is started on unlock only while the control center window is
        // expanded.
        if (!windowViewController.get().isCollapsed) {
            MiPlayController.ensureService()
        }
    }

    override fun setListening(listening: Boolean) {
        super.setListening(listening)
    }

    override fun showEntranceView() {
        // Opens the detail panel with the MiPlay detail adapter, using the entrance view as the
        // anchor and the side chosen by ExternalEntriesController.
        secondaryPanelRouter.get().routeToDetail(
            DetailPanelController.DetailAdapterWrapper(
                record.detailAdapter,
                miPlayView as View,
                rightOrLeft = externalEntriesController.get().rightOrLeft
            )
        )
    }

    override fun updateResources() {
        super.updateResources()
    }

    class MiPlayDetailAdapter : DetailAdapter {
        /**
         * Reuses a supplied convertView; otherwise MiPlayController builds a new detail view.
         */
        override fun createDetailView(context: Context?, convertView: View?, parent: ViewGroup?): View? {
            if (convertView != null) {
                return convertView
            }
            return MiPlayController.createMiPlayDetailView()
        }

        override fun getMetricsCategory(): Int = 0x270a

        override fun getSettingsIntent(): Intent? = null

        override fun getTitle(): CharSequence? = "MiPlay"

        /**
         * No toggle is offered: the state is always false and setToggleState ignores its input.
         */
        override fun getToggleState(): Boolean? = false

        override fun hasHeader(): Boolean = false

        override fun setToggleState(state: Boolean) {
        }
    }

    /**
     * Record whose detail adapter is fixed to a MiPlayDetailAdapter at construction.
     */
    class MiPlayRecord : TileLayoutSupporter.Record() {
        init {
            detailAdapter = MiPlayDetailAdapter()
        }
    }

    companion object {
        private const val MI_PLAY_VISIBLE = "mi_smart_play_visible"
    }

    /**
     * Stays true until onCreate reads the setting.
     */
    private var entryAvailable = true

    // Redistributes the external entries when the MiPlay visibility setting changes.
    private val miPlayVisibleObserver = object : ContentObserver(mainHandler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // Keeping the old value means entries are redistributed only when the flag actually
            // flips, not on every notification.
            val oldEntryAvailable = entryAvailable
            entryAvailable = Settings.System.getInt(
                context.contentResolver, MI_PLAY_VISIBLE, 1
            ) == 1
            if (oldEntryAvailable != entryAvailable) {
                externalEntriesController.get().distributeEntries()
            }
        }
    }

    /**
     * Supplies the detail adapter that showEntranceView passes to the router.
     */
    private val record = MiPlayRecord()
}
