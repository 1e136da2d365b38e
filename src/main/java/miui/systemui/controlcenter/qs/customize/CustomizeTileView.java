/*
 * A tile view for the customize screen that keeps StandardTileView's behaviour but reports both
 * animations and the indicator as disabled, since the two overrides return false.
 */
package miui.systemui.controlcenter.qs.customize;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.android.systemui.plugins.qs.QSIconView;

import miui.systemui.controlcenter.qs.tileview.StandardTileView;

public final class CustomizeTileView extends StandardTileView {
    public CustomizeTileView(Context context, QSIconView icon) {
        super(context, icon);
        // These null checks run only after super(context, icon) has returned, so the superclass
        // constructor sees the arguments before they are checked here.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(icon, "icon");
    }

    @Override
    public boolean animationsEnabled() {
        return false;
    }

    @Override
    public boolean showIndicator() {
        return false;
    }
}
