/*
 * Controls the device-controls entry among the external entries. It is available only outside
 * superPowerMode and only while the presenter exists and lists at least one provider. The entry
 * shows a fixed title, a square icon and a subtitle with the provider count, and a tap routes to
 * the device-control panel through SecondaryPanelRouter instead of launching an intent. When a
 * provider load reports true, the subtitle is refreshed and the external entries are distributed
 * again on the main executor.
 */
package miui.systemui.controlcenter.panel.main.external

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Handler
import com.android.systemui.plugins.ActivityStarter
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController
import com.android.systemui.plugins.statusbar.StatusBarStateController
import dagger.Lazy
import java.util.Optional
import java.util.concurrent.Executor
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.panel.SecondaryPanelRouter
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController
import miui.systemui.dagger.qualifiers.Background
import miui.systemui.dagger.qualifiers.Main
import miui.systemui.devicecontrols.DeviceControlsPresenter
import miui.systemui.util.HapticFeedback
import miui.systemui.util.OnClickListenerEx

/**
 * The device-controls entry: shown where some app offers device controls, it opens the
 * device-control panel. The apps are read on the background thread when the entry is created and
 * when the user is unlocked.
 */
@ControlCenterScope
class DeviceControlEntryController(
    context: Context,
    private val externalEntriesController: Lazy<ExternalEntriesController>,
    private val windowViewController: Lazy<ControlCenterWindowViewController>,
    activityStarter: ActivityStarter,
    @Background private val bgHandler: Handler,
    @Main private val mainExecutor: Executor,
    hapticFeedback: HapticFeedback,
    private val secondaryPanelRouter: Lazy<SecondaryPanelRouter>,
    private val deviceControlsPresenter: Optional<DeviceControlsPresenter>,
    statusBarStateController: StatusBarStateController,
    controlCenterController: ControlCenterController
) : UniversalEntryController(R.id.device_control_entry, context, activityStarter, hapticFeedback),
    ControlCenterWindowViewController.OnUserUnlockedListener {

    /**
     * With no presenter the Optional maps to false, so the entry is hidden just as with an empty
     * provider list.
     */
    override fun available(superPowerMode: Boolean): Boolean =
        !superPowerMode && deviceControlsPresenter.map { it.providers.isNotEmpty() }.orElse(false)

    override fun onCreate() {
        super.onCreate()
        // A tap opens the panel rather than an activity.
        with(OnClickListenerEx) { view.setOnClickListenerEx { secondaryPanelRouter.get().routeToDeviceControl() } }
        // Paired with the removal in onDestroy, so a destroyed entry no longer reloads on unlock.
        windowViewController.get().addOnUserUnlockedListener(this)
        loadProviders()
    }

    override fun onDestroy() {
        super.onDestroy()
        windowViewController.get().removeOnUserUnlockedListener(this)
    }

    override fun onUserUnlocked() {
        loadProviders()
    }

    /** A changed list of apps updates the subtitle and lays the entries out again. */
    private fun loadProviders() {
        val presenter = deviceControlsPresenter.orElse(null) ?: return
        // The load runs off the main thread; its result decides whether any UI work follows, and
        // false leaves the entry as it is.
        bgHandler.post {
            if (presenter.loadProviders()) {
                // updateText and distributeEntries touch views, so they are posted back to the
                // main executor.
                mainExecutor.execute {
                    updateText()
                    externalEntriesController.get().distributeEntries()
                }
            }
        }
    }

    override fun getIcon(): Drawable? = context.getDrawable(R.drawable.ic_device_controls_entry)

    override fun getIconHeight(): Int = resources.getDimensionPixelSize(R.dimen.device_control_entry_icon_size)

    /**
     * Width equals height, so the icon is square.
     */
    override fun getIconWidth(): Int = getIconHeight()

    /**
     * No intent: the click listener set in onCreate routes to the panel instead.
     */
    override fun getIntent(): Intent? = null

    override fun getSubTitle(): String? {
        val count = deviceControlsPresenter.map { it.providers.size }.orElse(0)
        // Zero providers give no subtitle; e.g. 3 providers pick the plural form for 3 and fill it
        // with 3.
        return if (count == 0) null
        else resources.getQuantityString(R.plurals.device_controls_entry_sub_title, count, count)
    }

    override fun getTitle(): String = resources.getString(R.string.device_controls_title)
}
