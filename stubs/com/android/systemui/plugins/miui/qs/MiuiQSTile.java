// Host stand-in: the maker's quick-settings tile interface that the host drives for plug-in tiles (members the tiles implement).
package com.android.systemui.plugins.miui.qs;

import android.content.Intent;

import com.android.systemui.plugins.qs.QSTile;

public interface MiuiQSTile {
    void addCallback(QSTile.Callback callback);

    void removeCallback(QSTile.Callback callback);

    String composeChangeAnnouncement();

    Intent getLongClickIntent();

    int getMetricsCategory();

    QSTile.State getState();

    String getTileSpec();

    void handleClick();

    boolean isAvailable();

    QSTile.State newTileState();

    void refreshState(Object arg);

    void setListening(boolean listening);
}
