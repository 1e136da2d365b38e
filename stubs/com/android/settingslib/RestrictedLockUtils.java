// Stand-in for the host's SettingsLib RestrictedLockUtils: the admin that enforces a restriction,
// and the intent that shows the admin-support details for it.
package com.android.settingslib;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.provider.Settings;

public class RestrictedLockUtils {

    public static class EnforcedAdmin {
        /** The admin component, null when it is not known. */
        public ComponentName component;
        public String enforcedRestriction;
        public UserHandle user;

        public EnforcedAdmin(ComponentName component, String enforcedRestriction, UserHandle user) {
            this.component = component;
            this.enforcedRestriction = enforcedRestriction;
            this.user = user;
        }

        @Override
        public String toString() {
            return "EnforcedAdmin{" + component + ", " + enforcedRestriction + ", " + user + "}";
        }
    }

    public static Intent getShowAdminSupportDetailsIntent(Context context, EnforcedAdmin admin) {
        Intent intent = new Intent(Settings.ACTION_SHOW_ADMIN_SUPPORT_DETAILS);
        // A null admin throws here. SettingsLib's version checks for null and returns the intent
        // without admin extras.
        if (admin.component != null) {
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin.component);
        }
        intent.putExtra(DevicePolicyManager.EXTRA_RESTRICTION, admin.enforcedRestriction);
        intent.putExtra(Intent.EXTRA_USER_ID, admin.user != null ? admin.user.getIdentifier() : context.getUserId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
