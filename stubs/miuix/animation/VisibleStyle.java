// Part of the stand-in for miuix's Folme (the maker's animation library): fades a view in and
// out.
package miuix.animation;

import android.view.View;

import miuix.animation.base.AnimConfig;
import miuix.animation.property.ViewProperty;

final class VisibleStyle implements IVisibleStyle {
    private final AnimTarget target;
    final StateStyle style;

    VisibleStyle(AnimTarget target) {
        this.target = target;
        this.style = new StateStyle(target);
    }

    @Override
    public void show(AnimConfig... configs) {
        target.view.setVisibility(View.VISIBLE);
        style.to(ViewProperty.ALPHA, 1f, configs);
    }

    @Override
    public void hide(AnimConfig... configs) {
        style.to(ViewProperty.ALPHA, 0f, configs);
    }
}
