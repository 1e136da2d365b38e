/*
 * Exercises PcModeTile and CirculateWorldTile under Robolectric the way the host does: build each
 * tile with the application and a plug-in context, then call isAvailable, handleClick and
 * getState. The plug-in context routes the "statusbar" service to a counter, so each test can see
 * whether a tap collapsed the panel. PC-mode state is read back through MiuiPcManager, and dialogs
 * through ShadowAlertDialog. After each tap the tests run the queued main-looper work before they
 * read dialogs, broadcast results or started activities.
 */
package miui.systemui.quicksettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.pc.MiuiPcManager;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.widget.CheckBox;

import java.util.concurrent.TimeUnit;

import miui.systemui.util.CommonUtils;
import miui.systemui.util.MiLinkController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The PC-mode tile and the circulate-world tile, driven as the host drives a MiuiQSTile. */
@RunWith(RobolectricTestRunner.class)
public class QuickSettingsTilesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test object for each test, so every test starts with zero collapses.
     */
    private final StatusBar statusBar = new StatusBar();
    // The plug-in context the host hands over; its "statusbar" service records panel collapses.
    private final Context plugin = new ContextWrapper(app) {
        @Override
        public Object getSystemService(String name) {
            return "statusbar".equals(name) ? statusBar : super.getSystemService(name);
        }
    };

    public static class StatusBar {
        /**
         * Counts collapsePanels calls. The tests expect 1 after a tap that reaches the collapse,
         * and 0 when the tap ends at the missing-package toast.
         */
        int collapses;

        public void collapsePanels() {
            collapses++;
        }
    }

    /**
     * Registers the package with the shadow package manager so lookups for it succeed; calling it
     * before or after building a tile changes what the tile sees.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Runs the main-looper tasks that are due now; tasks posted with a later delay stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pcModeTapConfirmsTogglesAndKeepsNeverAsk() {
        install("com.android.pcmode");
        PcModeTile tile = new PcModeTile(app, plugin);
        assertTrue(tile.isAvailable());
        // The first tap collapses the panel and, with "never ask" not yet set, shows the
        // confirmation dialog.
        tile.handleClick();
        idle();
        assertEquals(1, statusBar.collapses);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.pcAlertCheckbox)).setChecked(true);
        // With the checkbox ticked, button 2 confirms: PC mode turns on, and the choice is kept,
        // which the third tap below relies on.
        dialog.findViewById(R.id.pcAlertButton2).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Tile.STATE_ACTIVE, tile.getState().state);
        assertEquals("PC mode", tile.getState().label);

        // Turned off elsewhere: the disabled broadcast brings the tile back to inactive.
        MiuiPcManager.getInstance().disablePcModeForUser(0);
        // Disabling sends a broadcast, and the tile only sees it once the looper is idled.
        idle();
        assertEquals(Tile.STATE_INACTIVE, tile.getState().state);

        // "Never ask" was kept: the next tap turns PC mode on without a dialog.
        tile.handleClick();
        idle();
        // The latest dialog is still the first one, so no second dialog was shown.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(MiuiPcManager.getInstance().isPcModeEnabledForUser(0));
        assertEquals(Tile.STATE_ACTIVE, tile.getState().state);
    }

    @Test
    public void pcModeNeverAskTickedThenCancelledIsNotKeptByTheNextDialog() {
        install("com.android.pcmode");
        PcModeTile tile = new PcModeTile(app, plugin);
        tile.handleClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.pcAlertCheckbox)).setChecked(true);
        // Button 1 cancels, so PC mode stays off even though the box was ticked.
        dialog.findViewById(R.id.pcAlertButton1).performClick();
        idle();
        assertFalse(MiuiPcManager.getInstance().isPcModeEnabledForUser(0));

        tile.handleClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.pcAlertButton2).performClick();
        idle();
        assertTrue(MiuiPcManager.getInstance().isPcModeEnabledForUser(0));
        // Still true: the tick made in the cancelled dialog was not carried into the second one.
        assertTrue(MiuiPcManager.getInstance().shouldShowConfirmForUser(0));
    }

    @Test
    public void pcModeTapShowsErrorWhenMissingAndStopsWhenDeviceLocked() {
        PcModeTile tile = new PcModeTile(app, plugin);
        assertFalse(tile.isAvailable());
        // Without the package, the tap ends at a toast before any panel collapse.
        tile.handleClick();
        assertEquals(app.getString(R.string.quick_settings_pcmode_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, statusBar.collapses);

        install("com.android.pcmode");
        // With the device-locked flag at 1, the tap still collapses the panel but then stops: no
        // dialog, and PC mode stays off.
        Settings.Global.putInt(app.getContentResolver(), PcModeTile.SETTING_KEY_DEVICE_LOCKED, 1);
        tile.handleClick();
        idle();
        assertEquals(1, statusBar.collapses);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(MiuiPcManager.getInstance().isPcModeEnabledForUser(0));
    }

    @Test
    public void circulateTapCollapsesThenStartsDeviceWorld() {
        CirculateWorldTile tile = new CirculateWorldTile(app, plugin, new MiLinkController(app));
        // The collapse happens at once, while the tile stays inactive with its fixed label.
        tile.handleClick();
        assertEquals(1, statusBar.collapses);
        assertEquals(Tile.STATE_INACTIVE, tile.getState().state);
        assertEquals("Device world", tile.getState().label);
        // At 349 ms nothing has started yet; one more millisecond reaches the 350 ms delay at
        // which the tile starts the activity.
        ShadowLooper.idleMainLooper(349, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.milink.service.deviceworld", started.getAction());
        assertEquals("control_center_tile", started.getStringExtra("ref"));
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    @Config(instrumentedPackages = "miui.systemui.util") // lets the test set CommonUtils.IS_MIUI_13
    public void circulateAvailableOnlyOnMiui13AtSdk30WithMiLink() {
        CirculateWorldTile tile = new CirculateWorldTile(app, plugin, new MiLinkController(app));
        // MiLink is installed before the first check, so the false result comes only from the
        // other conditions.
        install(MiLinkController.MILINK_PACKAGE);
        assertFalse(tile.isAvailable()); // SDK 35
        // Saved so the finally block can restore both statics even when an assertion fails.
        int sdk = Build.VERSION.SDK_INT;
        boolean miui13 = CommonUtils.IS_MIUI_13;
        try {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
            ReflectionHelpers.setStaticField(CommonUtils.class, "IS_MIUI_13", true);
            assertTrue(tile.isAvailable());
            // Removing only the package turns availability off, so the installed MiLink package is
            // one of the conditions.
            shadowOf(app.getPackageManager()).removePackage(MiLinkController.MILINK_PACKAGE);
            assertFalse(tile.isAvailable());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            ReflectionHelpers.setStaticField(CommonUtils.class, "IS_MIUI_13", miui13);
        }
    }
}
