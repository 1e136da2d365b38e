// Stands in for miuix's AnimState (the maker's Folme animation library): a named set of target
// values.
package miuix.animation.controller;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import miuix.animation.property.FloatProperty;

public class AnimState {
    private final Object tag;
    private final Map<FloatProperty, Float> values = new LinkedHashMap<>();

    public AnimState(Object tag) {
        this.tag = tag;
    }

    /** Sets [property]'s value in this state; the flags of the maker's library are not used. */
    public AnimState add(FloatProperty property, float value, long... flags) {
        values.put(property, value);
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public Map<FloatProperty, Float> getValues() {
        return Collections.unmodifiableMap(values);
    }
}
