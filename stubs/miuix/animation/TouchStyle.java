// Part of the stand-in for miuix's Folme (the maker's animation library): press feedback of a
// view. While pressed the view shrinks to 90% and, when the tint has alpha, shows the tint over
// its content.
package miuix.animation;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import miuix.animation.base.AnimConfig;
import miuix.animation.property.ViewProperty;

final class TouchStyle implements ITouchStyle {
    private static final float PRESSED_SCALE = 0.9f;

    private final AnimTarget target;
    private final StateStyle style;
    private int tint;
    private boolean pressed;
    private Drawable foregroundBeforeTint;
    private boolean tintShown;
    private View handledView;

    TouchStyle(AnimTarget target) {
        this.target = target;
        this.style = new StateStyle(target);
    }

    @Override
    public ITouchStyle setTint(int color) {
        tint = color;
        return this;
    }

    @Override
    public ITouchStyle setTint(float a, float r, float g, float b) {
        return setTint(Color.argb(a, r, g, b));
    }

    @Override
    public void handleTouchOf(View view, AnimConfig... configs) {
        handledView = view;
        view.setOnTouchListener((v, event) -> {
            onMotionEventEx(v, event, configs);
            return false;
        });
    }

    @Override
    public void onMotionEventEx(View view, MotionEvent event, AnimConfig... configs) {
        if (event == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true, configs);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false, configs);
                break;
            default:
                break;
        }
    }

    @Override
    public void setTouchUp(AnimConfig... configs) {
        setPressed(false, configs);
    }

    private void setPressed(boolean pressed, AnimConfig... configs) {
        if (this.pressed == pressed) {
            return;
        }
        this.pressed = pressed;
        float scale = pressed ? PRESSED_SCALE : 1f;
        Object[] args = new Object[4 + configs.length];
        args[0] = ViewProperty.SCALE_X;
        args[1] = scale;
        args[2] = ViewProperty.SCALE_Y;
        args[3] = scale;
        System.arraycopy(configs, 0, args, 4, configs.length);
        style.to(args);
        if (pressed && Color.alpha(tint) != 0) {
            foregroundBeforeTint = target.view.getForeground();
            target.view.setForeground(new ColorDrawable(tint));
            tintShown = true;
        } else if (!pressed && tintShown) {
            target.view.setForeground(foregroundBeforeTint);
            foregroundBeforeTint = null;
            tintShown = false;
        }
    }

    void clean() {
        style.cancel();
        if (tintShown) {
            target.view.setForeground(foregroundBeforeTint);
            tintShown = false;
        }
        if (handledView != null) {
            handledView.setOnTouchListener(null);
            handledView = null;
        }
    }
}
