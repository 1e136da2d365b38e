// Part of the stand-in for miuix's Folme (the maker's animation library): a view or a set of
// named values, with its styles.
package miuix.animation;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import miuix.animation.property.FloatProperty;

final class AnimTarget implements IFolme {
    final View view;
    private final Map<String, Float> values = new HashMap<>();
    private final Map<String, FloatProperty<Object>> valueProperties = new HashMap<>();
    private StateStyle state;
    private TouchStyle touch;
    private VisibleStyle visible;

    AnimTarget(View view) {
        this.view = view;
    }

    @Override
    public IStateStyle state() {
        if (state == null) {
            state = new StateStyle(this);
        }
        return state;
    }

    @Override
    public ITouchStyle touch() {
        if (touch == null) {
            touch = new TouchStyle(this);
        }
        return touch;
    }

    @Override
    public IVisibleStyle visible() {
        if (visible == null) {
            visible = new VisibleStyle(this);
        }
        return visible;
    }

    void clean() {
        if (state != null) {
            state.cancel();
        }
        if (touch != null) {
            touch.clean();
        }
        if (visible != null) {
            visible.style.cancel();
        }
    }

    /** The property called [name]: a view property when the view has one, else a named value. */
    FloatProperty<?> property(String name) {
        FloatProperty<Object> property = valueProperties.get(name);
        if (property == null) {
            property = new FloatProperty<Object>(name) {
                @Override
                public float getValue(Object target) {
                    Float value = values.get(getName());
                    return value == null ? 0f : value;
                }

                @Override
                public void setValue(Object target, float value) {
                    values.put(getName(), value);
                }
            };
            valueProperties.put(name, property);
        }
        return property;
    }

    @SuppressWarnings("unchecked")
    float get(FloatProperty property) {
        return valueProperties.containsValue(property) || view == null
                ? property.getValue(this) : property.getValue(view);
    }

    @SuppressWarnings("unchecked")
    void set(FloatProperty property, float value) {
        if (valueProperties.containsValue(property) || view == null) {
            property.setValue(this, value);
        } else {
            property.setValue(view, value);
        }
    }
}
