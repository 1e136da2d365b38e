// Host stand-in: the host's tile factory (com.android.systemui.plugins.qs.QSFactory).
package com.android.systemui.plugins.qs;

public interface QSFactory {
    /**
     * Makes a new tile for the spec, or null for a spec this factory does not know. The control
     * center passes true for the tiles it creates itself (its big tiles).
     */
    QSTile createTile(String tileSpec, boolean inControlCenter);
}
