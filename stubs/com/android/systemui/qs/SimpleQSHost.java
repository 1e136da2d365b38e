// Host stand-in: the host's quick-settings host (the user's tile list and its tiles).
package com.android.systemui.qs;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.systemui.plugins.miui.qs.MiuiQSHost;
import com.android.systemui.plugins.qs.QSFactory;
import com.android.systemui.plugins.qs.QSTile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps the tile list in Settings.Secure {@link #TILES_SETTING} (comma separated, {@link
 * #DEFAULT_TILES} when unset) and one tile per known spec, made by a {@link SimpleQSFactory}.
 */
public class SimpleQSHost implements MiuiQSHost {
    public static final String TILES_SETTING = "sysui_qs_tiles";
    public static final String DEFAULT_TILES = "wifi,bt,cell,flashlight,airplane,rotation,location,"
            + "hotspot,dnd,nfc,battery,dark,night,cast,screenshot,vibrate,edit";

    private final Context mContext;
    private final SimpleQSFactory mFactory;
    private final ArrayList<QSFactory> mFactories = new ArrayList<>();
    private final ArrayList<String> mSpecs = new ArrayList<>();
    private final LinkedHashMap<String, QSTile> mTiles = new LinkedHashMap<>();
    private final ArrayList<Callback> mCallbacks = new ArrayList<>();

    public SimpleQSHost(Context context) {
        mContext = context;
        mFactory = new SimpleQSFactory();
        mFactories.add(mFactory);
        String saved = Settings.Secure.getString(context.getContentResolver(), TILES_SETTING);
        loadTiles(Arrays.asList((TextUtils.isEmpty(saved) ? DEFAULT_TILES : saved).split(",")));
    }

    @Override
    public int indexOf(String tileSpec) {
        return mSpecs.indexOf(tileSpec);
    }

    @Override
    public ArrayList<QSFactory> getQsFactories() {
        return mFactories;
    }

    @Override
    public Collection<QSTile> getTiles() {
        return new ArrayList<>(mTiles.values());
    }

    @Override
    public void changeTiles(List<String> previousTiles, List<String> newTiles) {
        // previousTiles is ignored: the tile list is rebuilt from newTiles alone, whereas the AOSP
        // host also walks previousTiles to tear down the custom tile services that newTiles
        // dropped.
        Settings.Secure.putString(mContext.getContentResolver(), TILES_SETTING,
                TextUtils.join(",", newTiles));
        loadTiles(newTiles);
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onTilesChanged();
        }
    }

    @Override
    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    /** The saved tile list, "edit" included. */
    public List<String> getTileSpecs() {
        return new ArrayList<>(mSpecs);
    }

    /** Keeps the tiles of specs still listed, makes the new ones, destroys the rest. */
    private void loadTiles(List<String> specs) {
        mSpecs.clear();
        mSpecs.addAll(specs);
        LinkedHashMap<String, QSTile> old = new LinkedHashMap<>(mTiles);
        mTiles.clear();
        for (String spec : specs) {
            QSTile tile = old.remove(spec);
            if (tile == null && !mTiles.containsKey(spec)) {
                tile = mFactory.createTile(spec, false);
            }
            if (tile != null) {
                mTiles.put(spec, tile);
            }
        }
        for (QSTile removed : old.values()) {
            removed.destroy();
        }
    }
}
