/*
 * Drives MiuiControlsView as the host would. The test registers an ActivityStarter, turns on the
 * controls feature and offers one ControlsProviderService, then creates the plug-in. It checks
 * that the plug-in advertises support in Settings.System and lists the provider by its label. It
 * then shows, hides, replaces and finally detaches the edit view. A counter in the
 * ControlsEditCallback tracks how often the plug-in reports a finished edit.
 */
package miui.systemui.smarthome

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.provider.Settings
import android.service.controls.ControlsProviderService
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.android.systemui.plugins.ActivityStarter
import com.android.systemui.plugins.PluginDependency
import com.android.systemui.plugins.miui.controls.ControlsEditCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The host loads the smart-home controls plug-in and works its views. */
@RunWith(RobolectricTestRunner::class)
class MiuiControlsViewTest {
    @Test
    fun hostGetsTheControlsAndWorksTheEditView() {
        val context = RuntimeEnvironment.getApplication()
        PluginDependency.register(ActivityStarter::class.java, ActivityStarter(context))
        // The feature flag and a resolvable provider service are both set before onCreate, because
        // SMART_CONTROLS_SUPPORT is expected to be 1 right after it.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CONTROLS, true)
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(ControlsProviderService.SERVICE_CONTROLS),
            ResolveInfo().apply {
                serviceInfo = ServiceInfo().apply { packageName = "com.example.home"; name = "HomeControls" }
                // The provider's label; the first row of the list is expected to show this text.
                nonLocalizedLabel = "Home"
            })
        var editsFinished = 0
        val plugin = MiuiControlsView()
        plugin.onCreate(context, context)
        assertEquals(1, Settings.System.getInt(context.contentResolver, "SMART_CONTROLS_SUPPORT"))

        val window = FrameLayout(context)
        val controls = plugin.controlsView
        val list = controls.findViewById<ViewGroup>(miui.systemui.controlcenter.R.id.device_controls_list)
        assertEquals("Home", (list.getChildAt(0) as TextView).text)
        val edit = plugin.getControlsEditView(ControlsEditCallback { editsFinished++ }) as ViewGroup
        // Both views get a parent, so the later removal and destroy steps can be checked by their
        // parent turning null.
        window.addView(controls)
        window.addView(edit)
        plugin.showControlsEditView()
        assertEquals(View.VISIBLE, edit.visibility)
        // The edit view's first child acts as its done control: one click hides the view and calls
        // the callback once.
        edit.getChildAt(0).performClick()
        assertEquals(View.GONE, edit.visibility)
        assertEquals(1, editsFinished)

        // Detaches the edit view; the next getControlsEditView call builds a new one instead of
        // reusing it.
        plugin.removeControlsEditView()
        assertNull(edit.parent)
        val newEdit = plugin.getControlsEditView(ControlsEditCallback { editsFinished++ })
        assertNotSame(edit, newEdit)
        window.addView(newEdit)
        plugin.showControlsEditView()

        // Destroy hides the live edit view and detaches both it and the controls view from the
        // window.
        plugin.onDestroy()
        assertEquals(View.GONE, newEdit.visibility)
        assertNull(newEdit.parent)
        assertNull(controls.parent)
    }
}
