/*
 * Drives a quick settings tile that turns PC mode on and off through a hidden framework manager
 * reached by reflection, and shows whether the mode is on. The constructor fetches the manager,
 * reads its enable and disable broadcast action names and the current mode, and registers a
 * receiver for the current user. Each of those broadcasts sets mPcModeEnable, rebuilds mState and
 * pushes it to the registered callbacks. A click either switches the mode at once or shows a
 * PcAlertDialog whose positive button does it. Reflection failures are logged and become false, an
 * empty string or no action.
 */
package miui.systemui.quicksettings;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import c.a_2;
import c.b_2;

import com.android.systemui.plugins.annotations.Requires;
import com.android.systemui.plugins.miui.qs.MiuiQSTile;
import com.android.systemui.plugins.miui.qs.MiuiQSTilePlugin;
import com.android.systemui.plugins.qs.QSTile;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import miui.systemui.util.ReflectBuilderUtil;

@Requires(target = MiuiQSTilePlugin.class, version = 1)
public class PcModeTile implements MiuiQSTile {
    /**
     * Read from Settings.Global, where any non-zero value means locked and an unset key counts as
     * 0.
     */
    public static final String SETTING_KEY_DEVICE_LOCKED = "com.xiaomi.system.devicelock.locked";
    private static final String TAG = PcModeTile.class.getSimpleName();
    private static final String TILE_SPEC = "pcmode";
    protected final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private final IntentFilter mFilter;
    private final BroadcastReceiver mReceiver;
    private final BroadcastReceiver mCloseReceiver;
    private final Context mSysuiContext;
    private final Context mPluginContext;
    private final ArrayList<QSTile.Callback> mCallbacks;
    /**
     * Read from the manager's public field ACTION_PC_MODE_ENABLED, or "" if the lookup fails.
     */
    private final String mEnabledAction;
    private final String mDisabledAction;
    /**
     * Null when the framework class is absent, in which case every reflective call hits a
     * NullPointerException that is caught.
     */
    private final Object mPcManager;
    private final QSTile.State mState;
    /**
     * Last known mode, set only by the constructor query and by broadcasts; clicks do not change
     * it, so the tile flips only when the framework confirms.
     */
    private boolean mPcModeEnable;
    /**
     * The dialog now shown, if any; the turn-on dialog clears this field when dismissed.
     */
    private PcAlertDialog mAlertDialog;
    /**
     * Tracks the dialog checkbox, and is read by the positive button callback.
     */
    private boolean mNeverConfirm;

    public PcModeTile(Context sysuiContext, Context pluginContext) {
        mPcModeEnable = false;
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter only admits the enabled and disabled actions, so any action other
                // than the enabled one means off.
                mPcModeEnable = TextUtils.equals(mEnabledAction, intent.getAction());
                refreshState(null);
                // Must follow refreshState so callbacks receive the rebuilt state.
                refreshTile();
            }
        };
        mCloseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Fires on ACTION_CLOSE_SYSTEM_DIALOGS while the turn-on dialog is shown, so the
                // dialog closes along with other system dialogs.
                if (mAlertDialog != null) {
                    mAlertDialog.dismiss();
                }
            }
        };
        mNeverConfirm = false;
        mSysuiContext = sysuiContext;
        mPluginContext = pluginContext;
        mState = new QSTile.State();
        mState.state = Tile.STATE_INACTIVE;
        mCallbacks = new ArrayList<>();
        // Must come before getAction and callBooleanMethod below, since both read mPcManager.
        mPcManager = getPcManager();
        mEnabledAction = getAction("ACTION_PC_MODE_ENABLED");
        mDisabledAction = getAction("ACTION_PC_MODE_DISABLED");
        mFilter = new IntentFilter();
        mFilter.addAction(mEnabledAction);
        mFilter.addAction(mDisabledAction);
        // Seeds the tile with the real mode before any broadcast arrives.
        mPcModeEnable = callBooleanMethod("isPcModeEnabledForUser");
        // The receiver is bound to the user who is current at construction time.
        mPluginContext.registerReceiverAsUser(mReceiver, UserHandle.of(ReflectBuilderUtil.getCurrentUserId()), mFilter, null, null);
        a_2.a(mSysuiContext);
    }

    // Calls a MiuiPcManager method that takes the current user id
    private boolean callBooleanMethod(String methodName) {
        try {
            // The method is looked up by name with one int parameter, so "isPcModeEnabledForUser"
            // becomes isPcModeEnabledForUser(currentUserId).
            Method method = mPcManager.getClass().getMethod(methodName, Integer.TYPE);
            int userId = ReflectBuilderUtil.getCurrentUserId();
            // A null Boolean result fails on unboxing with a NullPointerException, which is caught
            // and gives false.
            return (Boolean) method.invoke(mPcManager, userId);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void callVoidMethod(String methodName) {
        try {
            // Same lookup as callBooleanMethod, with the result discarded.
            Method method = mPcManager.getClass().getMethod(methodName, Integer.TYPE);
            int userId = ReflectBuilderUtil.getCurrentUserId();
            method.invoke(mPcManager, userId);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    private boolean checkPcInstalled() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = mPluginContext.getPackageManager().getPackageInfo("com.android.pcmode", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package leaves packageInfo null, which gives false.
        return packageInfo != null;
    }

    private void checkService() {
        try {
            Class<?> pcModeClass = Class.forName("android.pc.MiuiPcManager");
            Method getInstanceMethod = pcModeClass.getDeclaredMethod("getInstance");
            // Fetches the manager instance again and discards it; any failure is only logged.
            getInstanceMethod.invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void collapseStatusBar(Context context) {
        try {
            Object statusBar = context.getSystemService("statusbar");
            Method collapsePanels = statusBar.getClass().getMethod("collapsePanels");
            collapsePanels.invoke(statusBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean dialogShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    private String getAction(String field) {
        try {
            Class pcModeClass = mPcManager.getClass();
            Field action = pcModeClass.getField(field);
            // For a static field the argument to get is ignored, so this reads the constant.
            return (String) action.get(pcModeClass);
        } catch (IllegalAccessException | NoSuchFieldException | NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }

    // MiuiPcManager is a hidden framework class, so it is reached by reflection
    private Object getPcManager() {
        try {
            Class<?> pcManagerClass = Class.forName("android.pc.MiuiPcManager");
            Method getInstanceMethod = pcManagerClass.getDeclaredMethod("getInstance");
            return getInstanceMethod.invoke(null);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean isDeviceLocked(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), SETTING_KEY_DEVICE_LOCKED, 0) != 0;
    }

    private boolean isInLockScreen(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }

    @Override
    public void addCallback(QSTile.Callback callback) {
        // Duplicates are ignored, and a newly added callback gets the current state at once.
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
            callback.onStateChanged(mState);
        }
    }

    void closePcMode() {
        callVoidMethod("disablePcModeForUser");
    }

    @Override
    public String composeChangeAnnouncement() {
        return null;
    }

    @Override
    public Intent getLongClickIntent() {
        return null;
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
        // Without the PC mode package, a toast is shown and the panel stays open.
        if (!checkPcInstalled()) {
            Toast.makeText(mPluginContext, mPluginContext.getResources().getString(R.string.quick_settings_pcmode_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // The panel collapses before the lock check, so it closes even when the click then does
        // nothing.
        collapseStatusBar(mPluginContext);
        if (isDeviceLocked(mSysuiContext)) {
            return;
        }
        // Stops a second click from stacking a dialog on one that is already open.
        if (dialogShowing()) {
            return;
        }
        checkService();
        // With no confirmation needed the mode flips directly; for example, false here with
        // mPcModeEnable true calls closePcMode. Otherwise run() asks first.
        boolean shouldConfirm = callBooleanMethod("shouldShowConfirmForUser");
        if (!shouldConfirm) {
            if (!mPcModeEnable) {
                startPcMode();
            } else {
                closePcMode();
            }
        } else {
            run();
        }
    }

    @Override
    public boolean isAvailable() {
        // Either the manager reports support, or the system property is set above its default of
        // 0.
        return callBooleanMethod("supportPcModeForUser") || SystemProperties.getInt("persist.sys.miui.pcmode", 0) > 0;
    }

    @Override
    public QSTile.State newTileState() {
        return mState;
    }

    /**
     * The argument is ignored; the label stays fixed while the icon and the active or inactive
     * state follow mPcModeEnable.
     */
    @Override
    public void refreshState(Object arg) {
        mState.label = mPluginContext.getString(R.string.quick_settings_pcmode_label);
        if (mPcModeEnable) {
            mState.icon = new DrawableIcon(mPluginContext.getResources().getDrawable(R.drawable.ic_qs_pc_mode_on));
            mState.state = Tile.STATE_ACTIVE;
        } else {
            mState.icon = new DrawableIcon(mPluginContext.getResources().getDrawable(R.drawable.ic_qs_pc_mode_off));
            mState.state = Tile.STATE_INACTIVE;
        }
        mState.expandedAccessibilityClassName = Switch.class.getName();
        mState.contentDescription = mState.label;
    }

    public void refreshTile() {
        // Pushes the shared mState object to every callback registered through addCallback.
        for (QSTile.Callback callback : mCallbacks) {
            callback.onStateChanged(mState);
        }
    }

    @Override
    public void removeCallback(QSTile.Callback callback) {
        mCallbacks.remove(callback);
    }

    public void run() {
        PcAlertDialog.Builder builder;
        // The checkbox value is kept in mNeverConfirm and only acted on when the positive button
        // is pressed. Each new dialog starts with the box unticked.
        mNeverConfirm = false;
        CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> mNeverConfirm = isChecked;

        // Any earlier dialog is closed before a new one replaces the field.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        UserHandle currentUser = UserHandle.of(ReflectBuilderUtil.getCurrentUserId());
        Context systemUiContext = mSysuiContext;
        try {
            // The turn-off dialog is built on this context of the android package for the current
            // user; if it cannot be created, the SystemUI context is used instead.
            systemUiContext = mSysuiContext.createPackageContextAsUser("android", 0, currentUser);
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        // The dialog's onCreate finds its title, message, buttons and checkbox by id, so this
        // inflated layout supplies them.
        @SuppressLint("WrongConstant") View checkboxView = LayoutInflater.from(mPluginContext).inflate(R.layout.qs_pcmode_turn_layout, null);
        if (!mPcModeEnable) {
            builder = new PcAlertDialog.Builder()
                    .setTitle(mPluginContext.getResources().getString(R.string.quick_settings_pcmode_dialog_message_turnon))
                    .setMessage(mPluginContext.getResources().getString(R.string.quick_settings_pcmode_turn_on_description))
                    .setOnCheckedChangeListener(checkedChangeListener)
                    .setNegativeButton(mPluginContext.getResources().getString(R.string.quick_settings_pcmode_cancel_button), () -> {
                    })
                    .setPositiveButton(mPluginContext.getResources().getString(R.string.quick_settings_pcmode_ok_button), () -> {
                        // The never-confirm request is sent before the mode change, and only if
                        // the box was ticked when the positive button was pressed.
                        if (mNeverConfirm) {
                            callVoidMethod("neverShowConfirmForUser");
                        }
                        startPcMode();
                    });
            mAlertDialog = builder.build(mPluginContext);
            mAlertDialog.setView(checkboxView);
            // A system alert window type lets the dialog show from a non-activity context.
            mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            // The close receiver is registered on show and unregistered on dismiss, so the two
            // stay paired for this dialog; dismiss also clears mAlertDialog.
            mAlertDialog.setOnShowListener(d -> {
                IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                mPluginContext.registerReceiver(mCloseReceiver, filter);
            });
            mAlertDialog.setOnDismissListener(d -> {
                mPluginContext.unregisterReceiver(mCloseReceiver);
                mAlertDialog = null;
            });
        } else {
            builder = new PcAlertDialog.Builder()
                    .setTitle(mPluginContext.getResources().getString(R.string.quick_settings_pcmode_dialog_message_turnoff))
                    .setMessage(mPluginContext.getResources().getString(R.string.quick_settings_pcmode_turn_off_description))
                    .setOnCheckedChangeListener(checkedChangeListener)
                    .setNegativeButton(mPluginContext.getResources().getString(R.string.quick_settings_pcmode_cancel_button), () -> {
                    })
                    .setPositiveButton(mPluginContext.getResources().getString(R.string.quick_settings_pcmode_ok_button), () -> {
                        if (mNeverConfirm) {
                            callVoidMethod("neverShowConfirmForUser");
                        }
                        closePcMode();
                    });
            // This branch sets no show or dismiss listeners, so mAlertDialog keeps the dismissed
            // dialog, and dialogShowing relies on isShowing instead.
            mAlertDialog = builder.build(systemUiContext);
            mAlertDialog.setView(checkboxView);
            mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // PcAlertDialog.show first dismisses the dialog if it is already showing.
        mAlertDialog.show();
    }

    @Override
    public void setListening(boolean listening) {
    }

    /**
     * The tile is not updated here; it changes when the enabled broadcast arrives.
     */
    void startPcMode() {
        b_2.a("pc_mode_enter_quick_setting");
        callVoidMethod("enablePcModeForUser");
    }

    /**
     * An AlertDialog whose text, button callbacks and checkbox listener are fixed at construction
     * and bound to the inflated views in onCreate, on a transparent window background.
     */
    static class PcAlertDialog extends AlertDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
        private final Runnable mPositiveCallback;
        private final Runnable mNegativeCallback;
        private final String mStringTitle;
        private final String mStringMessage;
        private final String mStringPositive;
        private final String mStringNegative;
        private final Context mContext;
        private CheckBox checkBox;
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
        private TextView mPositiveButton;
        private TextView mNegativeButton;

        public PcAlertDialog(Context context, String title, String msg, String positiveText, String negativeText, Runnable posCallBack, Runnable negCallback, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
            super(context);
            mStringTitle = title;
            mStringMessage = msg;
            mStringPositive = positiveText;
            mStringNegative = negativeText;
            mPositiveCallback = posCallBack;
            mNegativeCallback = negCallback;
            mContext = context;
            onCheckedChangeListener = checkedChangeListener;
        }

        /**
         * Both buttons go to onClick, while the checkbox reports straight to the listener passed
         * in at construction.
         */
        private void initClickEvent() {
            mPositiveButton.setOnClickListener(this);
            mNegativeButton.setOnClickListener(this);
            checkBox.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        private void initView() {
            mNegativeButton = findViewById(R.id.pcAlertButton1);
            mPositiveButton = findViewById(R.id.pcAlertButton2);
            TextView titleView = findViewById(R.id.pcAlertTitle);
            TextView messageView = findViewById(R.id.pcAlertMessage);
            checkBox = findViewById(R.id.pcAlertCheckbox);

            // A null or empty string leaves the layout's own text in place.
            if (mStringTitle != null && !mStringTitle.isEmpty()) {
                titleView.setText(mStringTitle);
            }

            if (mStringMessage != null && !mStringMessage.isEmpty()) {
                messageView.setText(mStringMessage);
            }

            if (mStringPositive != null && !mStringPositive.isEmpty()) {
                mPositiveButton.setText(mStringPositive);
            }

            if (mStringNegative != null && !mStringNegative.isEmpty()) {
                mNegativeButton.setText(mStringNegative);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The first button is the negative one and the second is the positive one; a null
            // callback means the button only dismisses.
            if (id == R.id.pcAlertButton1) {
                if (mNegativeCallback != null) {
                    mNegativeCallback.run();
                }
            } else if (id == R.id.pcAlertButton2) {
                if (mPositiveCallback != null) {
                    mPositiveCallback.run();
                }
            }
            // The dialog is dismissed after the callback runs, so a positive action starts before
            // the dismiss listener clears the tile's dialog field.
            dismiss();
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A transparent window background lets the inflated layout draw its own background.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            initView();
            initClickEvent();
        }

        @Override
        public void show() {
            // Dismissing first means a repeated show reopens the dialog instead of leaving the old
            // window up.
            if (isShowing()) {
                dismiss();
            }
            super.show();
        }

        /**
         * Any field left unset stays null, and build passes all of them to the constructor
         * unchanged.
         */
        public static class Builder {
            private String mTitle;
            private String mMessage;
            private String mPositiveString;
            private String mNegativeString;
            private Runnable mPositiveCallback;
            private Runnable mNegativeCallback;
            private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

            public PcAlertDialog build(Context context) {
                return new PcAlertDialog(context, mTitle, mMessage, mPositiveString, mNegativeString, mPositiveCallback, mNegativeCallback, onCheckedChangeListener);
            }

            public Builder setMessage(String message) {
                mMessage = message;
                return this;
            }

            public Builder setNegativeButton(String negativeButtonText, Runnable negativeButtonAction) {
                mNegativeString = negativeButtonText;
                mNegativeCallback = negativeButtonAction;
                return this;
            }

            public Builder setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
                onCheckedChangeListener = l;
                return this;
            }

            public Builder setPositiveButton(String positiveButtonText, Runnable positiveButtonAction) {
                mPositiveString = positiveButtonText;
                mPositiveCallback = positiveButtonAction;
                return this;
            }

            public Builder setTitle(String title) {
                mTitle = title;
                return this;
            }
        }
    }
}
