// Host stand-in: the host's quick-settings tile API (only the nested types the plug-in tiles use).
package com.android.systemui.plugins.qs;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface QSTile {
    abstract class Icon {
        public abstract Drawable getDrawable(Context context);
    }

    class State {
        public int state;
        public CharSequence label;
        public Icon icon;
        public CharSequence contentDescription;
        public String expandedAccessibilityClassName;
    }

    interface Callback {
        void onStateChanged(State state);
    }
}
