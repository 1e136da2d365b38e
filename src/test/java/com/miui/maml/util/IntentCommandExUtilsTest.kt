/*
 * Robolectric checks of the IntentCommandExUtils filters. When an activity, broadcast or service
 * intent is accepted, both URI grant flags are cleared and every other flag stays. When an intent
 * is refused, its flags stay as they were.
 */
package com.miui.maml.util

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntentCommandExUtilsTest {
    /**
     * Both grant bits are set on every intent, so the assertions can see whether they are cleared
     * or kept.
     */
    private val grants = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION

    @Test
    fun allowedIntentsLoseTheirUriGrants() {
        // NEW_TASK is set as well, so the assertion below shows that only the grant bits are
        // cleared.
        val activity = Intent("com.example.OPEN").setComponent(ComponentName("com.example", "com.example.Main"))
            .addFlags(grants or Intent.FLAG_ACTIVITY_NEW_TASK)
        // An exported activity is handed to the filter as the resolve result it checks.
        val resolved = ResolveInfo().apply { activityInfo = ActivityInfo().apply { exported = true } }
        assertTrue(IntentCommandExUtils.filterActivityIntent(activity, listOf(resolved)))
        // Exactly NEW_TASK remains: the grants are gone and the other flag is kept.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, activity.flags)

        val broadcast = Intent("com.example.REFRESH").addFlags(grants)
        assertTrue(IntentCommandExUtils.filterBroadcastAction(broadcast))
        // Only the grant flags were set, so 0 means both were removed.
        assertEquals(0, broadcast.flags)

        val context = RuntimeEnvironment.getApplication()
        // The service is declared as exported in the test app's own package before the filter is
        // called.
        val component = ComponentName(context.packageName, "com.example.SyncService")
        shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = component.packageName
            name = component.className
            exported = true
        })
        val service = Intent().setComponent(component).addFlags(grants)
        assertTrue(IntentCommandExUtils.filterServiceIntent(context, service))
        assertEquals(0, service.flags)
    }

    @Test
    fun sendActionsAndSystemBroadcastsAreRefusedWithFlagsKept() {
        // An ACTION_SEND intent is refused even though its resolve result is exported.
        val share = Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm").addFlags(grants)
        val resolved = ResolveInfo().apply { activityInfo = ActivityInfo().apply { exported = true } }
        assertFalse(IntentCommandExUtils.filterActivityIntent(share, listOf(resolved)))
        // The refused intent still carries both grant flags, so refusal leaves the intent
        // untouched.
        assertEquals(grants, share.flags)
        // A system broadcast action is refused.
        assertFalse(IntentCommandExUtils.filterBroadcastAction(Intent(Intent.ACTION_BOOT_COMPLETED)))
    }
}
