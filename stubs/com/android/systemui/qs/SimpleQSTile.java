// Host stand-in: the host's quick-settings tiles (a plain on/off tile per spec).
package com.android.systemui.qs;

import android.service.quicksettings.Tile;
import android.widget.Switch;

import com.android.systemui.plugins.qs.QSTile;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A tile whose tap switches it on or off. A secondary click opens its detail where it has one
 * (wifi, bt, cell); secondary and long clicks are counted.
 */
public class SimpleQSTile implements QSTile {
    private final SimpleQSFactory mFactory;
    private final ArrayList<Callback> mCallbacks = new ArrayList<>();
    private final HashSet<Object> mListeners = new HashSet<>();
    private final BooleanState mState = new BooleanState();
    private String mSpec;
    private SimpleDetailAdapter mDetailAdapter;
    private LetterIcon mIcon;
    private int mSecondaryClicks;
    private int mLongClicks;

    SimpleQSTile(SimpleQSFactory factory, String spec) {
        mFactory = factory;
        setTileSpec(spec);
    }

    @Override
    public String getTileSpec() {
        return mSpec;
    }

    @Override
    public void setTileSpec(String tileSpec) {
        mSpec = tileSpec;
        String label = mFactory.labelOf(tileSpec);
        mIcon = new LetterIcon(label.substring(0, 1));
        mDetailAdapter = mFactory.hasDetail(tileSpec) ? new SimpleDetailAdapter(this) : null;
        updateState();
    }

    @Override
    public CharSequence getTileLabel() {
        return mFactory.labelOf(mSpec);
    }

    @Override
    public State getState() {
        return copy(mState);
    }

    @Override
    public void click() {
        setValue(!getValue());
    }

    @Override
    public void secondaryClick() {
        mSecondaryClicks++;
        if (mDetailAdapter != null) {
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onShowDetail(true);
            }
        }
    }

    @Override
    public void longClick() {
        mLongClicks++;
    }

    @Override
    public void setListening(Object listener, boolean listening) {
        boolean wasListening = !mListeners.isEmpty();
        if (listening) {
            mListeners.add(listener);
        } else {
            mListeners.remove(listener);
        }
        if (!wasListening && !mListeners.isEmpty()) {
            refreshState();
        }
    }

    @Override
    public void userSwitch(int userId) {
        refreshState();
    }

    @Override
    public void refreshState() {
        updateState();
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onStateChanged(copy(mState));
        }
    }

    /** Adds the callback and reports the current state to it. */
    @Override
    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
        callback.onStateChanged(copy(mState));
    }

    @Override
    public void removeCallbacksByType(int type) {
        mCallbacks.removeIf(callback -> callback.getCallbackType() == type);
    }

    /** A radio tile (one with a detail) counts as connected while it is on. */
    @Override
    public boolean isConnected() {
        return mDetailAdapter != null && getValue();
    }

    public boolean getValue() {
        return mFactory.getValue(mSpec);
    }

    /** Switches the tile (and every other tile of its spec) on or off. */
    public void setValue(boolean value) {
        mFactory.setValue(mSpec, value);
    }

    /** The tile's detail, null when it has none. */
    public SimpleDetailAdapter getDetailAdapter() {
        return mDetailAdapter;
    }

    public int getSecondaryClickCount() {
        return mSecondaryClicks;
    }

    public int getLongClickCount() {
        return mLongClicks;
    }

    /** Stops reaching this tile when its spec's value changes; the host calls it on removal. */
    public void destroy() {
        mCallbacks.clear();
        mListeners.clear();
        mFactory.onTileDestroyed(this);
    }

    void onValueChanged(boolean value) {
        refreshState();
        if (mDetailAdapter != null) {
            for (Callback callback : new ArrayList<>(mCallbacks)) {
                callback.onToggleStateChanged(value);
            }
        }
    }

    private void updateState() {
        boolean value = getValue();
        mState.value = value;
        mState.state = value ? Tile.STATE_ACTIVE : Tile.STATE_INACTIVE;
        mState.label = getTileLabel();
        mState.icon = mIcon;
        mState.contentDescription = mState.label;
        mState.expandedAccessibilityClassName = Switch.class.getName();
        mState.dualTarget = mDetailAdapter != null;
    }

    private static BooleanState copy(BooleanState from) {
        BooleanState to = new BooleanState();
        to.value = from.value;
        to.state = from.state;
        to.label = from.label;
        to.icon = from.icon;
        to.iconSupplier = from.iconSupplier;
        to.contentDescription = from.contentDescription;
        to.expandedAccessibilityClassName = from.expandedAccessibilityClassName;
        to.disabledByPolicy = from.disabledByPolicy;
        to.dualTarget = from.dualTarget;
        to.withAnimation = from.withAnimation;
        to.activeBgColor = from.activeBgColor;
        return to;
    }
}
