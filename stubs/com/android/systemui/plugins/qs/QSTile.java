// Host stand-in: the host's quick-settings tile API (com.android.systemui.plugins.qs.QSTile).
package com.android.systemui.plugins.qs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.service.quicksettings.Tile;

import java.util.function.Supplier;

/** One quick-settings tile of the host; the control center shows it and forwards taps to it. */
public interface QSTile {
    String getTileSpec();

    void setTileSpec(String tileSpec);

    CharSequence getTileLabel();

    /** A snapshot of the tile's current state. */
    State getState();

    void click();

    void secondaryClick();

    void longClick();

    /** The tile follows its source while at least one listener object is listening. */
    void setListening(Object listener, boolean listening);

    void userSwitch(int userId);

    /** Rebuilds the state and reports it to every callback. */
    void refreshState();

    void addCallback(Callback callback);

    /** Removes every callback whose {@link Callback#getCallbackType()} equals the type. */
    void removeCallbacksByType(int type);

    boolean isConnected();

    /** The content of the tile's detail panel, null when the tile has none. */
    default DetailAdapter getDetailAdapter() {
        return null;
    }

    /** Lets the tile go: it stops following its source and reaching its callbacks. */
    default void destroy() {}

    interface Callback {
        void onStateChanged(State state);

        default void onShowDetail(boolean show) {}

        default void onToggleStateChanged(boolean state) {}

        default void onScanStateChanged(boolean state) {}

        default void onAnnouncementRequested(CharSequence announcement) {}

        /** Lets a caller remove its own callbacks with removeCallbacksByType. */
        default int getCallbackType() {
            return 0;
        }
    }

    abstract class Icon {
        public abstract Drawable getDrawable(Context context);
    }

    class State {
        /** One of Tile.STATE_UNAVAILABLE (0), STATE_INACTIVE (1) or STATE_ACTIVE (2). */
        public int state = Tile.STATE_ACTIVE;
        public CharSequence label;
        public Icon icon;
        /** When set, wins over {@link #icon}. */
        public Supplier<Icon> iconSupplier;
        public CharSequence contentDescription;
        public String expandedAccessibilityClassName;
        public boolean disabledByPolicy;
        /** The tile also has a secondary target (its detail). */
        public boolean dualTarget;
        public boolean withAnimation;
        /** 0 for the normal active colour, 1 for the warning colour. */
        public int activeBgColor;
    }

    class BooleanState extends State {
        public boolean value;
    }
}
