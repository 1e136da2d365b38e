package miui.systemui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroll container with a slot for one scroll listener of its own type; nothing in this
 * package sets one.
 */
public class NestedScrollView extends ScrollView {
    /** Subclasses read it to reach their own listener types. */
    protected OnScrollChangeListener mOnScrollChangeListener;

    public NestedScrollView(Context context) {
        this(context, null);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass defStyleAttr 0, so no theme default style applies, only the
     * attributes given in the layout.
     */
    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Arguments are as in View.OnScrollChangeListener, with the view typed as this class.
     */
    public interface OnScrollChangeListener {
        void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
