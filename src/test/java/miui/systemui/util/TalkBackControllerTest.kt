/*
 * Checks that TalkBackController, built through its generated factory with the application
 * context, reports the accessibility state after init, follows later changes, and stops following
 * them after release.
 */
package miui.systemui.util

import android.os.Looper
import android.view.accessibility.AccessibilityManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TalkBackControllerTest {
    @Test
    fun followsTheAccessibilityStateUntilReleased() {
        val context = RuntimeEnvironment.getApplication()
        val accessibility = shadowOf(context.getSystemService(AccessibilityManager::class.java))
        accessibility.setEnabled(true)
        val controller = TalkBackController_Factory.create { context }.get()
        controller.init()
        assertTrue(controller.isTalkBackEnabled)

        accessibility.setEnabled(false)
        // The change only reaches the controller once the queued main-looper work runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(controller.isTalkBackEnabled)

        controller.release()
        accessibility.setEnabled(true)
        shadowOf(Looper.getMainLooper()).idle()
        // Still false: after release the controller no longer listens, so turning accessibility
        // back on goes unseen.
        assertFalse(controller.isTalkBackEnabled)
    }
}
