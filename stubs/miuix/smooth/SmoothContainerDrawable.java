// Stands in for miuix's SmoothContainerDrawable (the maker's smooth-corner library): a background
// with a corner radius. The plug-in only recognises one and reads or sets its radius; nothing in
// this package makes one, so the stand-in draws nothing of its own.
package miuix.smooth;

import android.graphics.drawable.Drawable;

public abstract class SmoothContainerDrawable extends Drawable {
    private float cornerRadius;

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float radius) {
        if (cornerRadius != radius) {
            cornerRadius = radius;
            invalidateSelf();
        }
    }
}
