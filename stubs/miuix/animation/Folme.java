// Stands in for miuix's Folme (the maker's animation library): the entry point that hands out the
// animation styles of a view or of a set of named values. Animations run on the main looper.
package miuix.animation;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class Folme {
    private static final Map<View, AnimTarget> VIEW_TARGETS = new WeakHashMap<>();
    private static final Map<Object, AnimTarget> VALUE_TARGETS = new HashMap<>();

    /** The styles of the first view; the same object for the same view until it is cleaned. */
    public static IFolme useAt(View... views) {
        View view = views[0];
        AnimTarget target = VIEW_TARGETS.get(view);
        if (target == null) {
            target = new AnimTarget(view);
            VIEW_TARGETS.put(view, target);
        }
        return target;
    }

    /** Named values kept under the key [targets][0]; the same style for the same key. */
    public static IStateStyle useValue(Object... targets) {
        Object key = targets.length > 0 ? targets[0] : new Object();
        AnimTarget target = VALUE_TARGETS.get(key);
        if (target == null) {
            target = new AnimTarget(null);
            VALUE_TARGETS.put(key, target);
        }
        return target.state();
    }

    /** Cancels every animation of the targets (views or value keys) and forgets them. */
    @SafeVarargs
    public static <T> void clean(T... targets) {
        for (T key : targets) {
            AnimTarget target = key instanceof View ? VIEW_TARGETS.remove(key) : VALUE_TARGETS.remove(key);
            if (target != null) {
                target.clean();
            }
        }
    }
}
