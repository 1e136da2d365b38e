// Stands in for miuix's TransitionListener (the maker's Folme animation library): callbacks of one
// animation, each a no-op until overridden.
package miuix.animation.listener;

import java.util.Collection;

import miuix.animation.property.FloatProperty;

public class TransitionListener {
    /** The animation to [toTag] was stopped before it reached its values. */
    public void onCancel(Object toTag) {
    }

    /** The animation to [toTag] reached its values. */
    public void onComplete(Object toTag) {
    }

    /** Every frame: the values of all animated properties. */
    public void onUpdate(Object toTag, Collection<? extends UpdateInfo> updateList) {
    }

    /** Every frame, once per animated property. */
    public void onUpdate(Object toTag, FloatProperty property, float value, float velocity, boolean isCompleted) {
    }
}
