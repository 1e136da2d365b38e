/*
 * Provides a quick settings tile that always shows as inactive and, when tapped, collapses the
 * status bar panel and then opens the device-world activity through an intent action. A single
 * QSTile.State object is returned by both getState and newTileState, and refreshState rewrites it
 * in place. Callbacks and listening are ignored, so a host sees the state only by reading it
 * again. The tile is offered only on API levels up to R, on MIUI 13, for the system user, and only
 * when the MiLink controller reports that it is available.
 */
package miui.systemui.quicksettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.service.quicksettings.Tile;
import android.util.Log;
import android.widget.Switch;

import com.android.systemui.plugins.annotations.Requires;
import com.android.systemui.plugins.miui.qs.MiuiQSTile;
import com.android.systemui.plugins.miui.qs.MiuiQSTilePlugin;
import com.android.systemui.plugins.qs.QSTile;

import java.lang.reflect.Method;

import miui.systemui.util.CommonUtils;
import miui.systemui.util.MiLinkController;
import miui.systemui.util.ReflectBuilderUtil;

@Requires(target = MiuiQSTilePlugin.class, version = 1)
public class CirculateWorldTile implements MiuiQSTile {
    private static final String TAG = CirculateWorldTile.class.getSimpleName();
    private static final String TILE_SPEC = "circulateworld";
    /**
     * Used to start the activity after a click.
     */
    private final Context mSysuiContext;
    /**
     * Used for resources and for the status bar service.
     */
    private final Context mPluginContext;
    /**
     * Shared by getState and newTileState and updated in place by refreshState, so callers all see
     * the same object.
     */
    private final QSTile.State mState;
    private final MiLinkController mMiLinkController;

    public CirculateWorldTile(Context sysuiContext, Context pluginContext, MiLinkController miLinkController) {
        mSysuiContext = sysuiContext;
        mPluginContext = pluginContext;
        mMiLinkController = miLinkController;
        mState = new QSTile.State();
        mState.state = Tile.STATE_INACTIVE;
    }

    // StatusBarManager.collapsePanels is hidden, so it is called by reflection
    private void collapseStatusBar(Context context) {
        try {
            @SuppressLint("WrongConstant") Object statusBar = context.getSystemService("statusbar");
            Method collapsePanels = statusBar.getClass().getMethod("collapsePanels");
            collapsePanels.invoke(statusBar);
        } catch (Exception e) {
            // Any failure, such as a missing service or method, is only printed, so handleClick
            // still goes on to start the activity.
            e.printStackTrace();
        }
    }

    @Override
    public void addCallback(QSTile.Callback callback) {
    }

    @Override
    public String composeChangeAnnouncement() {
        return null;
    }

    /**
     * A new Intent is built on each call, tagged with the ref extra "control_center_tile", and
     * given FLAG_ACTIVITY_NEW_TASK because it is started from a non-activity context.
     */
    private Intent getIntent() {
        Intent intent = new Intent("com.milink.service.deviceworld");
        intent.putExtra("ref", "control_center_tile");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public Intent getLongClickIntent() {
        return getIntent();
    }

    @Override
    public int getMetricsCategory() {
        return 0;
    }

    @Override
    public QSTile.State getState() {
        return mState;
    }

    @Override
    public String getTileSpec() {
        return TILE_SPEC;
    }

    @Override
    public void handleClick() {
        collapseStatusBar(mPluginContext);
        // Resets the shared state to inactive with its label and icon before the delayed launch.
        refreshState(null);
        // Give the panel time to collapse before the activity starts
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mSysuiContext.startActivity(getIntent());
        }, 350);
        Log.i(TAG, "circulate world tile clicked");
    }

    @Override
    public boolean isAvailable() {
        int currentUserId = ReflectBuilderUtil.getCurrentUserId();
        // The checks short-circuit left to right, so the user id and MiLink state only matter on R
        // or lower with MIUI 13.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.R && CommonUtils.IS_MIUI_13 && currentUserId == UserHandle.USER_SYSTEM && mMiLinkController.getMiLinkAvailable();
    }

    @Override
    public QSTile.State newTileState() {
        return mState;
    }

    @Override
    public void refreshState(Object arg) {
        mState.state = Tile.STATE_INACTIVE;
        mState.label = mPluginContext.getString(R.string.quick_settings_circulate_workd_label);
        mState.icon = new DrawableIcon(mPluginContext.getResources().getDrawable(R.drawable.ic_qs_tile_circulate, null));
        mState.expandedAccessibilityClassName = Switch.class.getName();
        mState.contentDescription = mState.label;
    }

    @Override
    public void removeCallback(QSTile.Callback callback) {
    }

    @Override
    public void setListening(boolean listening) {
    }
}
