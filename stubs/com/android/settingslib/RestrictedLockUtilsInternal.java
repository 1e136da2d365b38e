// Stand-in for the host's SettingsLib RestrictedLockUtilsInternal: reads the user restriction from
// UserManager and names the device or profile owner that enforces it.
package com.android.settingslib;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

public class RestrictedLockUtilsInternal extends RestrictedLockUtils {

    /** The admin enforcing the restriction on the user, or null when the user is not restricted. */
    public static EnforcedAdmin checkIfRestrictionEnforced(Context context, String restriction, int userId) {
        UserHandle user = UserHandle.of(userId);
        // Any restriction set on the user yields an admin here. SettingsLib returns null when only
        // the system sets it.
        if (!context.getSystemService(UserManager.class).hasUserRestriction(restriction, user)) {
            return null;
        }
        DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
        ComponentName owner = dpm.getDeviceOwnerComponentOnAnyUser();
        if (owner == null) {
            owner = dpm.getProfileOwner();
        }
        return new EnforcedAdmin(owner, restriction, user);
    }
}
