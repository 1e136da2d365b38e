package miui.systemui.quicksettings;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.systemui.plugins.qs.QSTile;

/**
 * Tile icon that wraps one ready drawable and hands it out for any context.
 */
public class DrawableIcon extends QSTile.Icon {
    protected final Drawable mDrawable;

    public DrawableIcon(Drawable drawable) {
        mDrawable = drawable;
    }

    @Override
    public Drawable getDrawable(Context context) {
        // Every context gets this same instance, so bounds, tint or alpha set for one view apply
        // to all of them.
        return mDrawable;
    }
}
