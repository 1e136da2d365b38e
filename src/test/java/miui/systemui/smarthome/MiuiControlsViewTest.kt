package miui.systemui.smarthome

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.systemui.plugins.miui.controls.ControlsEditCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J12: the host loads the smart-home controls plug-in and works its views. */
@RunWith(RobolectricTestRunner::class)
class MiuiControlsViewTest {
    @Test
    fun hostGetsTheControlsAndWorksTheEditView() {
        val context = RuntimeEnvironment.getApplication()
        var editsFinished = 0
        val plugin = MiuiControlsView()
        plugin.onCreate(context, context)
        assertEquals(1, Settings.System.getInt(context.contentResolver, "SMART_CONTROLS_SUPPORT"))

        val window = FrameLayout(context)
        val controls = plugin.controlsView
        val edit = plugin.getControlsEditView(ControlsEditCallback { editsFinished++ }) as ViewGroup
        window.addView(controls)
        window.addView(edit)
        plugin.showControlsEditView()
        assertEquals(View.VISIBLE, edit.visibility)
        edit.getChildAt(0).performClick()
        assertEquals(View.GONE, edit.visibility)
        assertEquals(1, editsFinished)

        plugin.removeControlsEditView()
        assertNull(edit.parent)
        val newEdit = plugin.getControlsEditView(ControlsEditCallback { editsFinished++ })
        assertNotSame(edit, newEdit)
        window.addView(newEdit)
        plugin.showControlsEditView()

        plugin.onDestroy()
        assertEquals(View.GONE, newEdit.visibility)
        assertNull(newEdit.parent)
        assertNull(controls.parent)
    }
}
