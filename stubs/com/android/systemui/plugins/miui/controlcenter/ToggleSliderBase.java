// Host stand-in: the host's slider interface (com.android.systemui.plugins.miui.controlcenter.ToggleSliderBase).
package com.android.systemui.plugins.miui.controlcenter;

/**
 * A slider the host can drive. It declares no value/max/min accessors: the plug-in's Kotlin slider
 * has them as properties, which cannot override Java accessors.
 */
public interface ToggleSliderBase {
    void setOnChangedListener(Listener listener);

    interface Listener {
        void onChanged(ToggleSliderBase slider, boolean tracking, boolean automatic, int value,
                boolean stopTracking);

        void onStart(int value);

        void onStop(int value);
    }
}
