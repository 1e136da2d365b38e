package miui.systemui.example;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.android.systemui.plugins.ActivityStarter;
import com.android.systemui.plugins.PluginDependency;
import com.android.systemui.plugins.miui.controls.ControlsEditCallback;
import com.android.systemui.plugins.miui.qs.MiuiQSTile;
import com.android.systemui.plugins.miui.settings.SuperSaveModeController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
public class HostExample {
    /** The host's status bar service, as the tiles reach it through the plug-in context. */
    public static class StatusBar {
        public void collapsePanels() {
            System.out.println("host: status bar panels collapsed");
        }
    }

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        StatusBar statusBar = new StatusBar();
        Context sysUI = app;
        Context plugin = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return "statusbar".equals(name) ? statusBar : super.getSystemService(name);
            }
        };
        for (String pkg : new String[] {"com.android.pcmode", MiLinkController.MILINK_PACKAGE}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        PluginDependency.register(ActivityStarter.class, new ActivityStarter(sysUI));
        PluginDependency.register(SuperSaveModeController.class, new SuperSaveModeController() { });

        // Smart-home controls plug-in (J12).
        MiuiControlsView controls = new MiuiControlsView();
        controls.onCreate(sysUI, plugin);
        View controlsView = controls.getControlsView();
        View editView = controls.getControlsEditView(
                (ControlsEditCallback) () -> System.out.println("host: controls edit finished"));
        System.out.println("smart home: controls view " + describe(controlsView)
                + ", edit view " + describe(editView));

        // Quick-settings tiles made by the plug-in (J13, J14).
        MiuiQSTile pcMode = new PcModeTile(sysUI, plugin);
        MiuiQSTile circulate = new CirculateWorldTile(sysUI, plugin, new MiLinkController(plugin));
        for (MiuiQSTile tile : new MiuiQSTile[] {pcMode, circulate}) {
            tile.refreshState(null);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("tile " + tile.getTileSpec() + ": available " + tile.isAvailable()
                    + ", state " + tile.getState().state + ", label " + tile.getState().label);
        }
        controls.onDestroy();
    }

    private static String describe(View view) {
        return view == null ? "none" : view.getClass().getSimpleName();
    }
}
