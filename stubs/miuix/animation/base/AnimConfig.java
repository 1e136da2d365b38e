// Stands in for miuix's AnimConfig (the maker's Folme animation library): easing, delay, start
// speed and listeners of an animation.
package miuix.animation.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import miuix.animation.listener.TransitionListener;
import miuix.animation.utils.EaseManager;

public class AnimConfig {
    /** Marks fromSpeed as not set: the animation keeps the speed it already has. */
    public static final float SPEED_UNSET = Float.MAX_VALUE;

    public EaseManager.EaseStyle ease;
    public long delay;
    public float fromSpeed = SPEED_UNSET;
    public final List<TransitionListener> listeners = new ArrayList<>();

    public AnimConfig setEase(EaseManager.EaseStyle ease) {
        this.ease = ease;
        return this;
    }

    public AnimConfig addListeners(TransitionListener... listeners) {
        this.listeners.addAll(Arrays.asList(listeners));
        return this;
    }

    public AnimConfig setFromSpeed(float fromSpeed) {
        this.fromSpeed = fromSpeed;
        return this;
    }

    public AnimConfig setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public void clear() {
        ease = null;
        delay = 0;
        fromSpeed = SPEED_UNSET;
        listeners.clear();
    }
}
