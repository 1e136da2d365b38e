package miui.systemui.devicecontrols

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.service.controls.ControlsProviderService
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.android.systemui.plugins.ActivityStarter
import java.util.Optional
import miui.systemui.controlcenter.R

/**
 * The device controls: the apps that offer controls of other devices (they run a
 * ControlsProviderService), shown as a list where a tap opens the app.
 */
class DeviceControlsPresenter(
    private val context: Context,
    private val activityStarter: ActivityStarter
) {
    /**
     * One entry per package; the package name is what identifies it.
     */
    class Provider(val label: CharSequence, val packageName: String)

    /** The providers found by the last [loadProviders]. */
    @Volatile
    var providers: List<Provider> = emptyList()
        private set

    /** Reads the providers again (may run off the main thread); true when the list changed. */
    fun loadProviders(): Boolean {
        val pm = context.packageManager
        // distinctBy keeps the first service per package, so an app with several control services
        // shows once, under that service's label.
        val found = pm.queryIntentServices(Intent(ControlsProviderService.SERVICE_CONTROLS), 0)
            .map { Provider(it.loadLabel(pm), it.serviceInfo.packageName) }
            .distinctBy { it.packageName }
        // Compares package names in order only. A changed label alone reports false, and a reorder
        // reports true.
        val changed = found.map { it.packageName } != providers.map { it.packageName }
        // A single write of a new list to the volatile field, so a reader on another thread sees
        // either the old list or the new one, never a partial one.
        providers = found
        return changed
    }

    /** The list of [providers] under a title; a tap on a row opens that app. */
    fun createView(parent: ViewGroup): View {
        // Rows are fixed from the list at this call. A later loadProviders does not update a view
        // already made.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.device_controls_panel_content, parent, false)
        val list = view.findViewById<LinearLayout>(R.id.device_controls_list)
        for (provider in providers) {
            list.addView(TextView(parent.context).apply {
                text = provider.label
                setTextAppearance(R.style.TextAppearance_ExternalEntry_Title)
                setOnClickListener { open(provider) }
            })
        }
        view.findViewById<View>(R.id.device_controls_empty).visibility =
            if (providers.isEmpty()) View.VISIBLE else View.GONE
        return view
    }

    private fun open(provider: Provider) {
        // Null when the package has no launch activity, and the tap then does nothing.
        context.packageManager.getLaunchIntentForPackage(provider.packageName)?.let {
            activityStarter.startActivity(it, false)
        }
    }

    companion object {
        /** A presenter where the device supports device controls, none elsewhere. */
        @JvmStatic
        fun create(context: Context, activityStarter: ActivityStarter): Optional<DeviceControlsPresenter> =
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CONTROLS)) {
                Optional.of(DeviceControlsPresenter(context, activityStarter))
            } else {
                Optional.empty()
            }
    }
}
