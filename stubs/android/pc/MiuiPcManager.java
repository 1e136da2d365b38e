// Stand-in: the maker's hidden framework class android.pc.MiuiPcManager, which PcModeTile reaches by
// reflection. PC mode and the "never ask" flag are kept per user in Settings.Secure; turning PC mode
// on or off broadcasts ACTION_PC_MODE_ENABLED / ACTION_PC_MODE_DISABLED to that user. A user is
// supported when the PC-mode app (com.android.pcmode) is installed for it.
package android.pc;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.UserHandle;
import android.provider.Settings;

public class MiuiPcManager {
    public static final String ACTION_PC_MODE_ENABLED = "android.pc.action.PC_MODE_ENABLED";
    public static final String ACTION_PC_MODE_DISABLED = "android.pc.action.PC_MODE_DISABLED";
    private static final String PC_MODE_PACKAGE = "com.android.pcmode";
    private static final String KEY_ENABLED = "pc_mode_enabled";
    private static final String KEY_NEVER_CONFIRM = "pc_mode_never_confirm";
    private static MiuiPcManager sInstance;

    public static synchronized MiuiPcManager getInstance() {
        if (sInstance == null) {
            sInstance = new MiuiPcManager();
        }
        return sInstance;
    }

    // The process's application context, looked up on each call
    private Context context() {
        return ActivityThread.currentApplication();
    }

    public boolean supportPcModeForUser(int userId) {
        try {
            context().getPackageManager().getPackageInfoAsUser(PC_MODE_PACKAGE, 0, userId);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isPcModeEnabledForUser(int userId) {
        return Settings.Secure.getIntForUser(context().getContentResolver(), KEY_ENABLED, 0, userId) != 0;
    }

    public boolean shouldShowConfirmForUser(int userId) {
        return Settings.Secure.getIntForUser(context().getContentResolver(), KEY_NEVER_CONFIRM, 0, userId) == 0;
    }

    public void neverShowConfirmForUser(int userId) {
        Settings.Secure.putIntForUser(context().getContentResolver(), KEY_NEVER_CONFIRM, 1, userId);
    }

    public void enablePcModeForUser(int userId) {
        setEnabled(true, userId);
    }

    public void disablePcModeForUser(int userId) {
        setEnabled(false, userId);
    }

    private void setEnabled(boolean enabled, int userId) {
        Settings.Secure.putIntForUser(context().getContentResolver(), KEY_ENABLED, enabled ? 1 : 0, userId);
        context().sendBroadcastAsUser(new Intent(enabled ? ACTION_PC_MODE_ENABLED : ACTION_PC_MODE_DISABLED), UserHandle.of(userId));
    }
}
