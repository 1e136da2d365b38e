// Stands in for miuix's FloatProperty (the maker's Folme animation library): a named float value
// of an animation target.
package miuix.animation.property;

public abstract class FloatProperty<T> {
    private final String name;

    public FloatProperty(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract float getValue(T target);

    public abstract void setValue(T target, float value);
}
