// Stands in for miuix's IVisibleStyle (the maker's Folme animation library): fades a view in and
// out.
package miuix.animation;

import miuix.animation.base.AnimConfig;

public interface IVisibleStyle {
    void show(AnimConfig... configs);

    void hide(AnimConfig... configs);
}
