// Stands in for miuix's IStateStyle (the maker's Folme animation library): sets or animates the
// values of one target. Values are given as an AnimState, as pairs of property (or name) and
// number, or as a lone number for the property named by setup(); AnimConfigs may follow.
package miuix.animation;

import miuix.animation.base.AnimConfig;

public interface IStateStyle extends ICancelableStyle {
    /** Cancels the running animation. */
    IStateStyle clean();

    /** Names the property that a lone number sets or animates. */
    IStateStyle setup(Object tag);

    /** Sets the values at once, without listeners; a running animation stops. */
    IStateStyle setTo(Object state);

    IStateStyle setTo(Object... propertyAndValues);

    /** Animates from the current values to the state's values. */
    IStateStyle to(Object state, AnimConfig... configs);

    IStateStyle to(Object... propertyAndValues);
}
