/*
 * Drives the security footer sub panel from DevicePolicyManager and ConnectivityManager. readState
 * picks a message and a settings action, with device management taking precedence over an active
 * VPN, and clears both when neither applies. The sub panel counts as available only while a
 * message is set, so a read that shows or hides the footer makes onStart ask MainPanelController
 * to distribute the panels again. While placed, the footer registers a single listener with
 * SpreadRowsController at its start row and follows that row's translation, alpha and scale.
 */
package miui.systemui.controlcenter.panel.main.security

import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.widget.LinearLayout
import android.widget.TextView
import com.android.systemui.plugins.ActivityStarter
import dagger.Lazy
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.panel.main.MainPanelController
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import miui.systemui.controlcenter.panel.main.SubPanel
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.util.AnimationUtils
import miui.systemui.util.OnClickListenerEx

/**
 * The security footer, the last sub panel: shown while the device is managed by an organisation
 * or a VPN is on, with a line saying so; a tap opens the matching settings. Read again each time
 * the panel opens.
 */
@ControlCenterScope
class SecurityFooterController(
    securityFooter: LinearLayout,
    private val mainPanelController: Lazy<MainPanelController>,
    private val rowController: SpreadRowsController,
    private val activityStarter: ActivityStarter
) : ControlCenterViewController<LinearLayout>(securityFooter), SubPanel {

    /**
     * Null means no footer: available returns false and the text is cleared.
     */
    private var message: CharSequence? = null
    /**
     * Intent action a tap opens; null makes the tap do nothing.
     */
    private var settingsAction: String? = null
    /**
     * -1 means no row listener is registered.
     */
    private var currentRow = -1

    private val rowListener = object : SpreadRowsController.Listener {
        override fun onExpandChange(expand: Float) {
            view.translationY = expand
        }

        override fun onAlphaChange(alpha: Float, animate: Boolean) {
            view.alpha = alpha
        }

        override fun onScaleChange(alpha: Float, scale: Float) {
            AnimationUtils.setFactorScale(view, alpha, scale)
        }
    }

    override fun getPriority() = 50
    override fun getRightOrLeft() = false
    override fun asView() = view
    /**
     * The expand argument is not consulted; only the last read state decides.
     */
    override fun available(expand: Boolean) = message != null

    override fun onCreate() {
        super.onCreate()
        with(OnClickListenerEx) {
            view.setOnClickListenerEx { settingsAction?.let { activityStarter.startActivity(Intent(it), true) } }
        }
        // The main panel distributes the sub panels once all are created.
        readState()
    }

    /** A footer that comes or goes has the sub panels distributed again. */
    override fun onStart() {
        val wasShown = message != null
        readState()
        // A changed text on a footer that stays shown needs no redistribution, as readState has
        // already set it.
        if (wasShown != (message != null)) {
            mainPanelController.get().updatePanels()
        }
    }

    override fun onDestroy() {
        view.setOnClickListener(null)
    }

    private fun readState() {
        val dpm = context.getSystemService(DevicePolicyManager::class.java)
        val cm = context.getSystemService(ConnectivityManager::class.java)
        if (dpm.isDeviceManaged) {
            val organisation = dpm.deviceOwnerOrganizationName
            // A null or empty organisation name falls back to the generic managed message.
            message = if (organisation.isNullOrEmpty()) resources.getString(R.string.security_footer_managed)
                else resources.getString(R.string.security_footer_managed_by, organisation)
            settingsAction = Settings.ACTION_ENTERPRISE_PRIVACY_SETTINGS
        } else if (cm.getNetworkCapabilities(cm.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) {
            // Reached only for an unmanaged device; null capabilities count as no VPN through the
            // == true check.
            message = resources.getString(R.string.security_footer_vpn)
            settingsAction = Settings.ACTION_VPN_SETTINGS
        } else {
            message = null
            settingsAction = null
        }
        // Runs on every read, so a footer without a message also has its text cleared.
        view.findViewById<TextView>(R.id.security_footer_text).text = message
    }

    override fun resetRow() {
        rowController.removeListener(rowListener)
        // Reset to -1 so the next setStartRow registers again, even for the row used before.
        currentRow = -1
    }

    override fun setStartRow(startRow: Int) {
        // Same row: the listener is already registered there, so nothing changes.
        if (currentRow == startRow) return
        // Removed first so the listener stays registered for one row only.
        rowController.removeListener(rowListener)
        rowController.addListener(startRow, rowListener)
        currentRow = startRow
    }
}
