// Host stand-in: the host's quick-settings host (com.android.systemui.plugins.miui.qs.MiuiQSHost).
package com.android.systemui.plugins.miui.qs;

import com.android.systemui.plugins.qs.QSFactory;
import com.android.systemui.plugins.qs.QSTile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Holds the user's tile list and its tiles. */
public interface MiuiQSHost {
    /** Position of the spec in the tile list, -1 when absent. */
    int indexOf(String tileSpec);

    ArrayList<QSFactory> getQsFactories();

    /** The tiles of the tile list, in list order. */
    Collection<QSTile> getTiles();

    /** Saves newTiles as the tile list (previousTiles is the list the caller last read). */
    void changeTiles(List<String> previousTiles, List<String> newTiles);

    void addCallback(Callback callback);

    void removeCallback(Callback callback);

    /** Told after the tile list changed. */
    interface Callback {
        void onTilesChanged();
    }
}
