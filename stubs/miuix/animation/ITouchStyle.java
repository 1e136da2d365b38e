// Stands in for miuix's ITouchStyle (the maker's Folme animation library): press feedback, the
// view shrinks and is tinted while pressed.
package miuix.animation;

import android.view.MotionEvent;
import android.view.View;

import miuix.animation.base.AnimConfig;

public interface ITouchStyle {
    /** The press tint as an ARGB colour; 0 tints nothing. */
    ITouchStyle setTint(int color);

    ITouchStyle setTint(float a, float r, float g, float b);

    /** Feeds every touch of [view] to this style; the touches still reach the view. */
    void handleTouchOf(View view, AnimConfig... configs);

    void onMotionEventEx(View view, MotionEvent event, AnimConfig... configs);

    /** Releases a press that no up event will end (the window lost focus). */
    void setTouchUp(AnimConfig... configs);
}
