// Stands in for miuix's UpdateInfo (the maker's Folme animation library): one property's value in
// an animation frame.
package miuix.animation.listener;

import java.util.Collection;

import miuix.animation.property.FloatProperty;

public class UpdateInfo {
    public final FloatProperty property;
    private final float value;

    public UpdateInfo(FloatProperty property, float value) {
        this.property = property;
        this.value = value;
    }

    public float getFloatValue() {
        return value;
    }

    /** The entry of the property called [name], or null when the frame does not hold it. */
    public static UpdateInfo findByName(Collection<UpdateInfo> infos, String name) {
        if (infos == null) {
            return null;
        }
        for (UpdateInfo info : infos) {
            if (info.property.getName().equals(name)) {
                return info;
            }
        }
        return null;
    }
}
