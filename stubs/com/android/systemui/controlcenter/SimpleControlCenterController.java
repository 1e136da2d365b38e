// Host stand-in: the host's control-center service (super power mode, brightness, current user).
package com.android.systemui.controlcenter;

import android.app.ActivityManager;
import android.content.Context;

import com.android.systemui.plugins.miui.controlcenter.BrightnessControllerBase;
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;

import java.util.ArrayList;

/**
 * Keeps the super power mode and the current user (the host sets both) and hands out one
 * {@link SettingsBrightnessController}.
 */
public class SimpleControlCenterController implements ControlCenterController {
    /** Told when the super power mode changes. */
    public interface SuperPowerModeListener {
        void onSuperPowerModeChanged(boolean superPowerMode);
    }

    private final SettingsBrightnessController mBrightnessController;
    private final ArrayList<SuperPowerModeListener> mListeners = new ArrayList<>();
    private boolean mSuperPowerMode;
    private int mCurrentUserId;

    public SimpleControlCenterController(Context context) {
        mBrightnessController = new SettingsBrightnessController(context);
        mCurrentUserId = ActivityManager.getCurrentUser();
    }

    @Override
    public boolean isSuperPowerMode() {
        return mSuperPowerMode;
    }

    /** Stores the mode and, when it changed, tells every listener. */
    public void setSuperPowerMode(boolean superPowerMode) {
        if (mSuperPowerMode == superPowerMode) {
            return;
        }
        mSuperPowerMode = superPowerMode;
        for (SuperPowerModeListener listener : new ArrayList<>(mListeners)) {
            listener.onSuperPowerModeChanged(superPowerMode);
        }
    }

    public void addSuperPowerModeListener(SuperPowerModeListener listener) {
        mListeners.add(listener);
    }


    @Override
    public BrightnessControllerBase provideBrightnessController() {
        return mBrightnessController;
    }

    @Override
    public int getCurrentUserId() {
        return mCurrentUserId;
    }

    /** The host calls it on a user switch. */
    public void setCurrentUserId(int userId) {
        mCurrentUserId = userId;
    }
}
