// Stands in for miuix's EaseManager (the maker's Folme animation library): the easing of an
// animation.
package miuix.animation.utils;

public class EaseManager {
    /** A spring: factors are the damping ratio and the response time in seconds. */
    public static final int STYLE_SPRING_PHY = -2;
    /** Linear; any other style >= 0 decelerates. The first factor is the duration in ms. */
    public static final int STYLE_LINEAR = 0;

    public static EaseStyle getStyle(int style, float... factors) {
        return new EaseStyle(style, factors);
    }

    public static class EaseStyle {
        public final int style;
        public final float[] factors;

        public EaseStyle(int style, float... factors) {
            this.style = style;
            this.factors = factors;
        }

        public boolean isSpring() {
            return style < 0;
        }
    }
}
