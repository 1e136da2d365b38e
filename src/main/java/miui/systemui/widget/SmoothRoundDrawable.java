package miui.systemui.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * A filled rounded rectangle whose corners run into the sides smoothly: each corner curve starts
 * further along the sides than a circular arc would and bends gradually. Outlines are cached per
 * size and radius for all instances; clearCache() drops them when the plug-in unloads.
 */
public class SmoothRoundDrawable extends Drawable {
    /** Where a corner curve meets the sides, in radii (a circular arc would be 1). */
    private static final float CORNER_LENGTH = 1.28f;
    /** Distance of the curve's control points from the corner, in corner lengths. */
    private static final float HANDLE = 0.277f;
    /**
     * Shared by all instances and by every thread that draws them. One cached Path is drawn by
     * many drawables, so it must never change once built.
     */
    private static final Map<String, Path> sPathCache = new HashMap<>();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor;
    private int mAlpha = 255;
    private float mRadius;

    public static void clearCache() {
        synchronized (sPathCache) {
            sPathCache.clear();
        }
    }

    public void setColor(int color) {
        mColor = color;
        updatePaint();
    }

    public void setRadius(float radius) {
        mRadius = radius;
        invalidateSelf();
    }

    public void setRadius(int radius) {
        setRadius((float) radius);
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        updatePaint();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Corners outside the curve stay transparent, and the colour may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The paint alpha already combines the colour alpha and the drawable alpha, so both fully
        // transparent cases are skipped here.
        if (bounds.isEmpty() || mPaint.getAlpha() == 0) {
            return;
        }
        canvas.save();
        // Cached paths start at 0,0, so the canvas is moved to the bounds instead of keeping one
        // path per position.
        canvas.translate(bounds.left, bounds.top);
        canvas.drawPath(getPath(bounds.width(), bounds.height(), mRadius), mPaint);
        canvas.restore();
    }

    private void updatePaint() {
        mPaint.setColor(mColor);
        // Drawable alpha scales the colour's own alpha: colour alpha 128 with setAlpha(128) gives
        // 128 * 128 / 255 = 64. setColor replaces the alpha, so it is recomputed here.
        mPaint.setAlpha(Color.alpha(mColor) * mAlpha / 255);
        invalidateSelf();
    }

    private static Path getPath(int width, int height, float radius) {
        // Keys look like "100x40r50.0"; drawables of the same size and radius share one path.
        String key = width + "x" + height + "r" + radius;
        synchronized (sPathCache) {
            Path path = sPathCache.get(key);
            if (path == null) {
                path = buildPath(width, height, radius);
                sPathCache.put(key, path);
            }
            return path;
        }
    }

    private static Path buildPath(float w, float h, float radius) {
        // Capped at half the shorter side so opposite curves never overlap. Radius 50 gives a
        // corner of 64 and a handle of about 17.7, but on a 100 x 40 rectangle the corner is cut
        // to 20.
        float corner = Math.min(radius * CORNER_LENGTH, Math.min(w, h) / 2f);
        float handle = corner * HANDLE;
        Path path = new Path();
        path.moveTo(corner, 0);
        path.lineTo(w - corner, 0);
        // The control points lie on the two sides, so the curve leaves each side tangent to it.
        // The same corner repeats clockwise.
        path.cubicTo(w - handle, 0, w, handle, w, corner);
        path.lineTo(w, h - corner);
        path.cubicTo(w, h - handle, w - handle, h, w - corner, h);
        path.lineTo(corner, h);
        path.cubicTo(handle, h, 0, h - handle, 0, h - corner);
        path.lineTo(0, corner);
        path.cubicTo(0, handle, handle, 0, corner, 0);
        path.close();
        return path;
    }
}
