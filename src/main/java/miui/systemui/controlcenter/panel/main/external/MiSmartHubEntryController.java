/*
 * Controls the Mi Smart Hub entry in the control center's external entry area, showing it only
 * when MiLink reports it available and the system setting mi_smart_hub_visible marks it enabled.
 * Two listeners feed that decision: a MiLink callback and a ContentObserver on the setting, both
 * registered in onCreate and removed in onDestroy. Every change goes through setEntryAvailable,
 * which redistributes entries and refreshes the main panel only when the result flips.
 * setupSettingsVisible writes the combined enabled and MiLink state back into the same setting on
 * the background executor, and getIntent builds the intent that opens the hub.
 */
package miui.systemui.controlcenter.panel.main.external;

import dagger.Lazy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.android.systemui.plugins.ActivityStarter;

import java.io.FileDescriptor;
import java.io.PrintWriter;

import miui.systemui.Dumpable;
import miui.systemui.controlcenter.R;
import miui.systemui.controlcenter.dagger.ControlCenterScope;
import miui.systemui.controlcenter.events.ControlCenterEventTracker;
import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.dagger.qualifiers.Background;
import miui.systemui.dagger.qualifiers.Main;
import miui.systemui.util.HapticFeedback;
import miui.systemui.util.MiLinkController;
import miui.systemui.util.concurrency.DelayableExecutor;

@ControlCenterScope
@SuppressLint("UseCompatLoadingForDrawables")
public final class MiSmartHubEntryController extends UniversalEntryController
        implements Dumpable {
    private static final String MI_SMART_HUB_VISIBLE = "mi_smart_hub_visible";

    private static final String MI_SMART_HUB_ACTION = "com.milink.service.deviceworld";

    public static final Companion Companion = new Companion(null);

    private final MiLinkController miLinkController;
    private final DelayableExecutor bgExecutor;
    private final Handler mainHandler;
    private final HapticFeedback hapticFeedback;

    private final ContentObserver hubVisibleObserver;
    private final MiLinkController.Callback miLinkCallback;

    private final DelayableExecutor uiExecutor;
    private final Lazy<ExternalEntriesController> externalEntriesController;
    private final Lazy<MainPanelController> mainPanelController;

    /**
     * entryAvailable caches MiLink availability AND entryEnabled and changes only through
     * setEntryAvailable; entryEnabled mirrors the last decimal digit of the setting.
     */
    private boolean entryAvailable;
    private boolean entryEnabled;

    private String subTitle;
    private static final String TAG = "MiSmartHubEntryController";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * super receives this entry's view id; both listeners are created here but registered only in
     * onCreate.
     */
    public MiSmartHubEntryController(Context context, 
                                     Lazy<ExternalEntriesController> externalEntriesController, 
                                     ActivityStarter activityStarter, 
                                     @Main DelayableExecutor uiExecutor, 
                                     @Background DelayableExecutor bgExecutor, 
                                     Lazy<MainPanelController> mainPanelController, 
                                     MiLinkController miLinkController, 
                                     HapticFeedback hapticFeedback, 
                                     @Main Handler mainHandler) {
          super(R.id.mi_smart_hub_entry, context, activityStarter, hapticFeedback);
          this.externalEntriesController = externalEntriesController;
          this.uiExecutor = uiExecutor;
          this.bgExecutor = bgExecutor;
          this.mainPanelController = mainPanelController;
          this.miLinkController = miLinkController;
          this.hapticFeedback = hapticFeedback;
          this.mainHandler = mainHandler;

          // On each MiLink change, availability is recomputed against the cached entryEnabled,
          // then the setting is rewritten so its tens digit reflects the new MiLink state.
          this.miLinkCallback = new MiLinkController.Callback() {
                  public void onChanged(boolean miLinkAvailable) {
                          MiSmartHubEntryController.this.setEntryAvailable(miLinkAvailable && MiSmartHubEntryController.this.entryEnabled);
                          MiSmartHubEntryController.this.setupSettingsVisible();
                  }
          };

          // Runs on the main handler, and availability is recomputed only when the enabled flag
          // flips; the write from setupSettingsVisible also fires this observer, but it keeps the
          // value modulo 10 unchanged, so it never flips entryEnabled.
          this.hubVisibleObserver = new ContentObserver(this.mainHandler) {
                  public void onChange(boolean selfChange) {
                          boolean wasEnabled = MiSmartHubEntryController.this.entryEnabled;
                          MiSmartHubEntryController.this.updateEntryEnabled();
                          if (MiSmartHubEntryController.this.entryEnabled != wasEnabled) {
                                  MiSmartHubEntryController.this.setEntryAvailable(MiSmartHubEntryController.this.miLinkController.getMiLinkAvailable() && MiSmartHubEntryController.this.entryEnabled);
                          }
                  }
          };

    }
  

    /**
     * Hidden in super power mode.
     */
    public boolean available(boolean superPowerMode) {
        // entryAvailable already combines MiLink and the setting, so this adds only the power-mode
        // check.
        return !superPowerMode && entryAvailable;
    }

    @Override
    protected void onCreate() {
        // Order matters: entryEnabled is read before setupSettingsVisible, which derives the
        // expected value from it, and the observer is registered before the first availability
        // update so that setting edits from then on are seen.
        super.onCreate();
        miLinkController.addCallback(miLinkCallback);
        updateEntryEnabled();
        setupSettingsVisible();
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor(MI_SMART_HUB_VISIBLE), true, hubVisibleObserver);
        setEntryAvailable(miLinkController.getMiLinkAvailable() && entryEnabled);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        miLinkController.removeCallback(miLinkCallback);
        getContext().getContentResolver().unregisterContentObserver(hubVisibleObserver);
    }

    // Settings value: 1 when enabled, 0 when disabled, plus 10 when MiLink is unavailable.
    private final void setupSettingsVisible() {
        // A missing setting reads as -1, which never equals the expected 0, 1, 10 or 11, so a
        // value is written the first time; for example, enabled with MiLink unavailable gives 1 +
        // 10 = 11.
        int settingsValue = Settings.System.getInt(getContext().getContentResolver(), MI_SMART_HUB_VISIBLE, -1);
        int expectedValue = entryEnabled ? 1 : 0;
        if (!miLinkController.getMiLinkAvailable()) {
            expectedValue += 10;
        }
        if (settingsValue != expectedValue) {
            Log.d(TAG, "settings value incorrect.");
            int newValue = expectedValue;
            // The write runs on the background executor; newValue is an effectively final copy for
            // the lambda, because expectedValue is reassigned above.
            bgExecutor.execute(() -> {
	Settings.System.putInt(getContext().getContentResolver(), MI_SMART_HUB_VISIBLE, newValue);
});
        }
    }

    private final void updateEntryEnabled() {
        // Only the last decimal digit counts, and a missing setting defaults to enabled: 11 and 1
        // give true, 10 and 0 give false.
        entryEnabled = (Settings.System.getInt(getContext().getContentResolver(), MI_SMART_HUB_VISIBLE, 1) % 10) == 1;
    }

    private final void setEntryAvailable(boolean available) {
        // Skipping unchanged values avoids redistributing entries and refreshing panels on every
        // callback; this is the only place in this class that uses the two Lazy controllers.
        if (available != entryAvailable) {
            entryAvailable = available;
            externalEntriesController.get().distributeEntries();
            mainPanelController.get().updatePanels();
        }
    }

    @Override
    protected void onResume() {
        // The exposure event is recorded only while the entry is shown, tagged with the current
        // orientation and collapse state.
        if (entryAvailable) {
            ControlCenterEventTracker.Companion.trackMiSmartHubExposedEvent(getContext().getResources().getConfiguration().orientation, getCollapse());
        }
    }

    @Override
    public Drawable getIcon() {
        return getContext().getDrawable(R.drawable.ic_mi_smart_hub_entry);
    }

    @Override
    public int getIconHeight() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.mi_smart_hub_entry_icon_height);
    }

    @Override
    public int getIconWidth() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.mi_smart_hub_entry_icon_width);
    }

    @Override
    public Intent getIntent() {
        // Every call records a click event, so each time getIntent is called that side effect
        // happens.
        ControlCenterEventTracker.Companion.trackMiSmartHubClickedEvent(getContext().getResources().getConfiguration().orientation, getCollapse());
        Intent intent = new Intent(MI_SMART_HUB_ACTION);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("ref", "control_center");
        return intent;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    @Override
    public String getTitle() {
        String title = getResources().getString(R.string.quick_settings_circulate_workd_label);
        // Throws if the resource string is null, as the Kotlin null check requires.
        Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.st\u2026gs_circulate_workd_label)");
        return title;
    }

    public void dump(FileDescriptor fd, PrintWriter pw, String[] args) {
        // fd is not checked and may be null; only miLinkAvailable and entryEnabled are printed.
        Intrinsics.checkNotNullParameter(pw, "pw");
        Intrinsics.checkNotNullParameter(args, "args");
        pw.println("MiSmartHubEntryController state:");
        pw.println("  miLinkAvailable=" + miLinkController.getMiLinkAvailable());
        pw.println("  entryEnabled=" + entryEnabled);
    }
}
