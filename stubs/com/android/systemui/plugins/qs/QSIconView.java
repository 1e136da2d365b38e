// Host stand-in: the host's tile icon view base class (com.android.systemui.plugins.qs.QSIconView).
package com.android.systemui.plugins.qs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** The icon part of a tile view; the plug-in supplies the concrete view. */
public abstract class QSIconView extends ViewGroup {
    public QSIconView(Context context) {
        super(context);
    }

    public abstract View getIconView();

    public abstract void setIcon(QSTile.State state, boolean allowAnimations);

    public abstract void setAnimationEnabled(boolean enabled);

    public abstract void updateResources();

    public abstract void setIsCustomTile(boolean isCustomTile);
}
