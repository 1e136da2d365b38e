// Part of the stand-in for miuix's Folme (the maker's animation library): sets and animates the
// values of one target, one animation at a time.
package miuix.animation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.property.FloatProperty;

final class StateStyle implements IStateStyle {
    final AnimTarget target;
    private Object setupTag = "value";
    /** The running animation; null when idle. */
    Animation running;

    StateStyle(AnimTarget target) {
        this.target = target;
    }

    @Override
    public IStateStyle clean() {
        cancel();
        return this;
    }

    @Override
    public IStateStyle setup(Object tag) {
        setupTag = tag;
        return this;
    }

    @Override
    public IStateStyle setTo(Object state) {
        return setTo(new Object[] {state});
    }

    @Override
    public IStateStyle setTo(Object... propertyAndValues) {
        Values values = parse(propertyAndValues);
        running = null;
        for (Map.Entry<FloatProperty, Float> entry : values.values.entrySet()) {
            target.set(entry.getKey(), entry.getValue());
        }
        return this;
    }

    @Override
    public IStateStyle to(Object state, AnimConfig... configs) {
        Object[] args = new Object[configs.length + 1];
        args[0] = state;
        System.arraycopy(configs, 0, args, 1, configs.length);
        return to(args);
    }

    @Override
    public IStateStyle to(Object... propertyAndValues) {
        Values values = parse(propertyAndValues);
        // A new animation takes over from the running one without cancelling it: it starts from
        // the current values and speeds.
        Animation previous = running;
        running = new Animation(this, values.toTag, values.values, values.configs, previous);
        running.start();
        return this;
    }

    @Override
    public void cancel() {
        Animation animation = running;
        if (animation == null) {
            return;
        }
        running = null;
        animation.notifyCancel();
    }

    private Values parse(Object[] args) {
        Values result = new Values();
        result.toTag = setupTag;
        Object key = null;
        for (Object arg : args) {
            if (arg == null) {
                continue;
            }
            if (arg instanceof AnimState) {
                AnimState state = (AnimState) arg;
                result.values.putAll(state.getValues());
                result.toTag = state.getTag();
            } else if (arg instanceof AnimConfig) {
                result.configs.add((AnimConfig) arg);
            } else if (arg instanceof AnimConfig[]) {
                for (AnimConfig config : (AnimConfig[]) arg) {
                    if (config != null) {
                        result.configs.add(config);
                    }
                }
            } else if (arg instanceof FloatProperty) {
                key = arg;
            } else if (arg instanceof Number) {
                FloatProperty property = key instanceof FloatProperty ? (FloatProperty) key
                        : target.property(key != null ? key.toString() : String.valueOf(setupTag));
                result.values.put(property, ((Number) arg).floatValue());
                key = null;
            } else {
                key = arg;
            }
        }
        return result;
    }

    private static final class Values {
        Object toTag;
        final Map<FloatProperty, Float> values = new LinkedHashMap<>();
        final List<AnimConfig> configs = new ArrayList<>();
    }
}
