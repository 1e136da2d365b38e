// Host stand-in: the host's tile view base class (com.android.systemui.plugins.qs.QSTileView).
package com.android.systemui.plugins.qs;

import android.content.Context;
import android.widget.LinearLayout;

/** The view of one tile; the plug-in supplies the concrete view. */
public abstract class QSTileView extends LinearLayout {
    public QSTileView(Context context) {
        super(context);
    }

    /** Binds the view's clicks to the tile. */
    public abstract void init(QSTile tile);

    public abstract void onStateChanged(QSTile.State state);
}
