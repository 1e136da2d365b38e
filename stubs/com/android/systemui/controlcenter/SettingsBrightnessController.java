// Host stand-in: the host's brightness controller (slider <-> Settings.System SCREEN_BRIGHTNESS).
package com.android.systemui.controlcenter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.android.systemui.plugins.miui.controlcenter.BrightnessControllerBase;
import com.android.systemui.plugins.miui.controlcenter.ToggleSliderBase;

import java.lang.reflect.InvocationTargetException;

/**
 * Writes Settings.System SCREEN_BRIGHTNESS (0..255) when the slider moves, and while its callbacks
 * are registered moves the slider when the setting changes outside a drag.
 */
public class SettingsBrightnessController implements BrightnessControllerBase, ToggleSliderBase.Listener {
    public static final int MIN = 0;
    public static final int MAX = 255;

    private final ContentResolver mResolver;
    private final ContentObserver mObserver;
    private ToggleSliderBase mSlider;
    private boolean mRegistered;
    private boolean mTracking;

    public SettingsBrightnessController(Context context) {
        mResolver = context.getContentResolver();
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                updateSlider();
            }
        };
    }

    @Override
    public void registerCallbacks() {
        if (mRegistered) {
            return;
        }
        mRegistered = true;
        mResolver.registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, mObserver);
        updateSlider();
    }

    @Override
    public void unregisterCallbacks() {
        if (!mRegistered) {
            return;
        }
        mRegistered = false;
        mResolver.unregisterContentObserver(mObserver);
    }

    @Override
    public void setToggleSliderBase(ToggleSliderBase slider) {
        if (mSlider != null) {
            mSlider.setOnChangedListener(null);
        }
        mSlider = slider;
        mTracking = false;
        if (slider != null) {
            slider.setOnChangedListener(this);
            callAccessor(slider, "setMax", MAX);
            callAccessor(slider, "setMin", MIN);
            updateSlider();
        }
    }

    @Override
    public void onChanged(ToggleSliderBase slider, boolean tracking, boolean automatic, int value,
            boolean stopTracking) {
        Settings.System.putInt(mResolver, Settings.System.SCREEN_BRIGHTNESS, value);
    }

    @Override
    public void onStart(int value) {
        mTracking = true;
    }

    @Override
    public void onStop(int value) {
        mTracking = false;
    }

    public int getBrightness() {
        return Settings.System.getInt(mResolver, Settings.System.SCREEN_BRIGHTNESS, MAX);
    }

    private void updateSlider() {
        if (mSlider != null && !mTracking) {
            callAccessor(mSlider, "setValue", getBrightness());
        }
    }

    /**
     * ToggleSliderBase has no value accessors (see there), so the host calls the slider's public
     * setValue/setMax/setMin by name.
     */
    private static void callAccessor(ToggleSliderBase slider, String name, int value) {
        try {
            slider.getClass().getMethod(name, int.class).invoke(slider, value);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException(slider.getClass().getName() + " has no " + name, e);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(name + " failed", e.getCause());
        }
    }
}
