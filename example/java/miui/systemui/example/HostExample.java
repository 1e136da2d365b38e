/*
 * Drives the plug-ins under Robolectric the way a host would, from one test method. It builds a
 * plug-in context, fakes two installed packages and registers host services with PluginDependency.
 * Only then does it create the control-center plug-in, the smart-home controls plug-in and two
 * quick-settings tiles. For the control center it shows the window, runs the main looper, finds
 * the window through the shadow window manager, prints the header and both columns, saves a PNG
 * and hides the window again. All results go to standard output through the static helpers at the
 * end.
 */
package miui.systemui.example;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.systemui.controlcenter.SimpleControlCenterController;
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;
import com.android.systemui.plugins.miui.qs.MiuiQSHost;
import com.android.systemui.qs.SimpleQSHost;

import com.android.systemui.plugins.ActivityStarter;
import com.android.systemui.plugins.PluginDependency;
import com.android.systemui.plugins.miui.controls.ControlsEditCallback;
import com.android.systemui.plugins.miui.qs.MiuiQSTile;
import com.android.systemui.plugins.miui.settings.SuperSaveModeController;
import com.android.systemui.plugins.statusbar.StatusBarStateController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import miui.systemui.controlcenter.ControlCenterPlugin;
import miui.systemui.controlcenter.R;

import miui.systemui.quicksettings.CirculateWorldTile;
import miui.systemui.quicksettings.PcModeTile;
import miui.systemui.smarthome.MiuiControlsView;
import miui.systemui.util.MiLinkController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part under Robolectric (the host for Android code here) and no more.
 * It makes the host services, loads the plug-in classes as the host does and prints what they
 * hand out. Run it with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h840dp-port-xhdpi")
public class HostExample {
    /** The host's status bar service, as the tiles reach it through the plug-in context. */
    public static class StatusBar {
        /**
         * Only prints, so a call from the plug-in shows up in the run's output.
         */
        public void collapsePanels() {
            System.out.println("host: status bar panels collapsed");
        }
    }

    /**
     * Runs as a JUnit test so that Robolectric supplies the Android environment; it has no
     * assertions and reports only through standard output.
     */
    @Test
    public void run() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        StatusBar statusBar = new StatusBar();
        // The host's context is the application itself; only the plug-in context below differs
        // from it.
        Context sysUI = app;
        // A wrapper over the same application whose getSystemService answers "statusbar" with the
        // StatusBar stub above and passes every other name on to the application.
        Context plugin = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return "statusbar".equals(name) ? statusBar : super.getSystemService(name);
            }
        };
        // Adds bare package entries for the PC-mode and MiLink packages, so that lookups of these
        // names in the package manager find them.
        for (String pkg : new String[] {"com.android.pcmode", MiLinkController.MILINK_PACKAGE}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Host services must be in PluginDependency before any plug-in's onCreate, because the
        // control-center component reads the ControlCenterController from it when the component is
        // built.
        PluginDependency.register(ActivityStarter.class, new ActivityStarter(sysUI));
        PluginDependency.register(SuperSaveModeController.class, new SuperSaveModeController() { });

        // Kept in a local as well as registered, so the plug-in's super-power-mode handler can be
        // added to it below.
        SimpleControlCenterController controlCenterController = new SimpleControlCenterController(sysUI);
        PluginDependency.register(ControlCenterController.class, controlCenterController);
        PluginDependency.register(MiuiQSHost.class, new SimpleQSHost(sysUI));
        PluginDependency.register(StatusBarStateController.class, new StatusBarStateController() { });

        // Control-center plug-in: open it, take a picture of the window, close it.
        ControlCenterPlugin controlCenter = new ControlCenterPlugin();
        // Builds the control-center component and its window view controller; the window is not
        // added until showControlCenter.
        controlCenter.onCreate(sysUI, plugin);
        // Host changes of super power mode now reach the plug-in, which passes them to its window
        // view controller.
        controlCenterController.addSuperPowerModeListener(controlCenter::onSuperPowerModeChanged);
        controlCenter.showControlCenter();
        idle();
        // Robolectric's window manager records every added view; index 0 is the first one, the
        // control-center window added by showControlCenter.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(WindowManager.class));
        ViewGroup window = (ViewGroup) windowManager.getViews().get(0);
        System.out.println("control center: window shown " + window.isAttachedToWindow());
        TextView clock = window.findViewById(R.id.header_clock);
        TextView date = window.findViewById(R.id.header_date);
        System.out.println("control center: header " + clock.getText() + ", " + date.getText());
        printColumn(window, R.id.main_panel_left, "left");
        printColumn(window, R.id.main_panel_right, "right");
        // A relative path under the working directory; the target directory must already exist, or
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/control-center.png");
        // NATIVE graphics mode (class annotation) makes draw produce real pixels. A window of zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("control center: picture of the window in " + png.getPath());
        // Hiding does not remove the window by itself; the plug-in removes it from the
        // controller's panelHiddenListener, so the print after idle() shows whether that has
        // happened.
        controlCenter.hideControlCenter();
        idle();
        System.out.println("control center: window shown " + window.isAttachedToWindow());

        // Smart-home controls plug-in.
        MiuiControlsView controls = new MiuiControlsView();
        controls.onCreate(sysUI, plugin);
        View controlsView = controls.getControlsView();
        // The cast gives the lambda its target type; the callback only prints when the editor
        // reports it is done.
        View editView = controls.getControlsEditView(
                (ControlsEditCallback) () -> System.out.println("host: controls edit finished"));
        System.out.println("smart home: controls view " + describe(controlsView)
                + ", edit view " + describe(editView));

        // Quick-settings tiles made by the plug-in.
        MiuiQSTile pcMode = new PcModeTile(sysUI, plugin);
        // The circulate tile gets its own MiLinkController built on the plug-in context.
        MiuiQSTile circulate = new CirculateWorldTile(sysUI, plugin, new MiLinkController(plugin));
        for (MiuiQSTile tile : new MiuiQSTile[] {pcMode, circulate}) {
            // Asks the tile to recompute its state, then idles the main looper so any work it
            // posts there runs before the state is read.
            tile.refreshState(null);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("tile " + tile.getTileSpec() + ": available " + tile.isAvailable()
                    + ", state " + tile.getState().state + ", label " + tile.getState().label);
        }
        // The control center's onDestroy destroys its window view controller and removes the
        // window if it is still attached.
        controls.onDestroy();
        controlCenter.onDestroy();
    }

    /**
     * Moves the main looper's clock on by two seconds and runs every task due in that time,
     * including delayed posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /**
     * Prints each child of the column with the given id: its kind, top and height in pixels.
     * INVISIBLE and GONE both print as "(hidden)".
     */
    private static void printColumn(ViewGroup window, int id, String side) {
        ViewGroup column = window.findViewById(id);
        for (int i = 0; i < column.getChildCount(); i++) {
            View panel = column.getChildAt(i);
            System.out.println("control center: " + side + " column: " + subPanel(panel) + " at y "
                    + panel.getTop() + ", " + panel.getHeight() + " px high"
                    + (panel.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        }
    }

    /**
     * Tests run in order: the pager by its own id, then the two footers by a view they contain,
     * then any remaining ConstraintLayout as the external-entry panel. A pager whose first page
     * contains big_tile_a is reported with big tiles.
     */
    private static String subPanel(View panel) {
        if (panel.getId() == R.id.qs_pager) {
            ViewGroup pager = (ViewGroup) panel;
            boolean bigTiles = pager.getChildAt(0).findViewById(R.id.big_tile_a) != null;
            return "tile pages (" + pager.getChildCount() + " pages" + (bigTiles ? ", big tiles on the first)" : ")");
        } else if (panel.findViewById(R.id.qs_indicator) != null) {
            return "footer with the page indicator";
        } else if (panel.findViewById(R.id.security_footer_text) != null) {
            return "security footer";
        } else if (panel instanceof ConstraintLayout) {
            return "external entries (" + ((ViewGroup) panel).getChildCount() + ")";
        }
        return "panel " + panel.getClass().getSimpleName();
    }

    /**
     * Null prints as "none" so a plug-in that hands out no view still gives a line.
     */
    private static String describe(View view) {
        return view == null ? "none" : view.getClass().getSimpleName();
    }
}
