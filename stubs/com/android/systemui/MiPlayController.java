// Host stand-in: the host's MiPlay (media output) controller (com.android.systemui.MiPlayController).
package com.android.systemui;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.systemui.plugins.miui.controls.MiPlayEntranceViewCallback;

import java.util.ArrayList;

/**
 * MiPlay entry points of the host. MiPlay runs on the MiLink service, so it is supported when the
 * MiLink package is installed. Works on the host's own application context.
 */
public final class MiPlayController {
    public static final String MILINK_PACKAGE = "com.milink.service";

    private static final ArrayList<MiPlayEntranceView> sEntranceViews = new ArrayList<>();

    private MiPlayController() {
    }

    public static boolean supportMiPlayAudio() {
        try {
            context().getPackageManager().getPackageInfo(MILINK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** A new entrance view (a View and an ExternalEntry); a tap on it calls the callback. */
    public static View getEntranceView2(MiPlayEntranceViewCallback callback) {
        MiPlayEntranceView view = new MiPlayEntranceView(context(), callback);
        sEntranceViews.add(view);
        return view;
    }

    /** Makes every live entrance view read the playback state again. */
    public static void ensureService() {
        for (MiPlayEntranceView view : new ArrayList<>(sEntranceViews)) {
            view.refresh();
        }
    }

    /** The cast detail: the devices audio can play on (this phone). */
    public static View createMiPlayDetailView() {
        Context context = context();
        LinearLayout detail = new LinearLayout(context);
        detail.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("Play on");
        detail.addView(title);
        TextView device = new TextView(context);
        device.setText("This phone");
        detail.addView(device);
        return detail;
    }

    static void onEntranceViewDestroyed(MiPlayEntranceView view) {
        sEntranceViews.remove(view);
    }

    private static Context context() {
        return ActivityThread.currentApplication();
    }
}
