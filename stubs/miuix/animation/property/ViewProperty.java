// Stands in for miuix's ViewProperty (the maker's Folme animation library): the animatable
// properties of a View.
package miuix.animation.property;

import android.view.View;

/**
 * Only six View properties are defined in this stub: alpha, rotationX, rotationY, translationZ,
 * scaleX and scaleY. The library's ViewProperty also offers others, such as TRANSLATION_X,
 * TRANSLATION_Y and ROTATION.
 */
public abstract class ViewProperty extends FloatProperty<View> {
    public static final ViewProperty ALPHA = new ViewProperty("alpha") {
        @Override
        public float getValue(View view) {
            return view.getAlpha();
        }

        @Override
        public void setValue(View view, float value) {
            view.setAlpha(value);
        }
    };

    public static final ViewProperty ROTATION_X = new ViewProperty("rotationX") {
        @Override
        public float getValue(View view) {
            return view.getRotationX();
        }

        @Override
        public void setValue(View view, float value) {
            view.setRotationX(value);
        }
    };

    public static final ViewProperty ROTATION_Y = new ViewProperty("rotationY") {
        @Override
        public float getValue(View view) {
            return view.getRotationY();
        }

        @Override
        public void setValue(View view, float value) {
            view.setRotationY(value);
        }
    };

    public static final ViewProperty TRANSLATION_Z = new ViewProperty("translationZ") {
        @Override
        public float getValue(View view) {
            return view.getTranslationZ();
        }

        @Override
        public void setValue(View view, float value) {
            view.setTranslationZ(value);
        }
    };

    public static final ViewProperty SCALE_X = new ViewProperty("scaleX") {
        @Override
        public float getValue(View view) {
            return view.getScaleX();
        }

        @Override
        public void setValue(View view, float value) {
            view.setScaleX(value);
        }
    };

    public static final ViewProperty SCALE_Y = new ViewProperty("scaleY") {
        @Override
        public float getValue(View view) {
            return view.getScaleY();
        }

        @Override
        public void setValue(View view, float value) {
            view.setScaleY(value);
        }
    };

    public ViewProperty(String name) {
        super(name);
    }
}
