// Host stand-in: the host's tile icons (plain placeholder art: the first letter of the tile).
package com.android.systemui.qs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.android.systemui.plugins.qs.QSTile;

/** A tile icon that draws one letter; the tile view's tint colours it. */
public class LetterIcon extends QSTile.Icon {
    private static final int SIZE_DP = 24;

    private final String mLetter;

    public LetterIcon(String letter) {
        mLetter = letter;
    }

    @Override
    public Drawable getDrawable(Context context) {
        int size = Math.round(SIZE_DP * context.getResources().getDisplayMetrics().density);
        return new LetterDrawable(mLetter, size);
    }

    private static final class LetterDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String mLetter;
        private final int mSize;

        LetterDrawable(String letter, int size) {
            mLetter = letter;
            mSize = size;
            mPaint.setColor(Color.WHITE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setFakeBoldText(true);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            mPaint.setTextSize(Math.min(b.width(), b.height()) * 0.7f);
            float y = b.exactCenterY() - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mLetter, b.exactCenterX(), y, mPaint);
        }

        @Override
        public void setTintList(ColorStateList tint) {
            // Only the list's default colour is used, so tint colours for other states (pressed,
            // disabled) are never picked; platform drawables such as VectorDrawable instead take
            // the colour for their current state.
            mPaint.setColor(tint == null ? Color.WHITE : tint.getDefaultColor());
            invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }
    }
}
