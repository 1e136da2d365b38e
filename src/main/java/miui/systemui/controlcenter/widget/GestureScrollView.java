/*
 * Adds gesture arbitration and tap detection to a nested scroll view. createGestureHelper builds a
 * helper tied to a GestureDispatcher and stores it. Every non-null intercepted touch event goes to
 * that helper before the parent class sees it. The helper's check callback decides whether this
 * view may take a gesture, based on whether the secondary panel is expanded, the gesture direction
 * and the scroll position. The isSliding flag is shared between check and onTouchEvent: a down
 * event clears it, check sets it, and an up event with the flag still clear triggers performClick.
 * createGestureHelper must run before the first non-null touch event is intercepted, or
 * interception throws.
 */
package miui.systemui.controlcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import miui.systemui.controlcenter.windowview.GestureDispatcher;
import miui.systemui.widget.NestedScrollView;

public final class GestureScrollView extends NestedScrollView implements GestureDispatcher.GestureAcceptor {
    private GestureDispatcher.GestureHelper gestureHelper;
    boolean isSliding;

    public GestureScrollView(Context context) {
        // Mask 6 sets both bit 2 and bit 4, so the marker constructor turns attrs into null and
        // defStyleAttr into 0. The null check below runs only after that chain, because the
        // delegating call must come first.
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public GestureScrollView(Context context, AttributeSet attrs) {
        // Mask 4 sets only bit 4, so attrs is kept and defStyleAttr becomes 0.
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public GestureScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Every constructor path ends here, so nested scrolling is enabled for every instance.
        setNestedScrollingEnabled(true);
    }

    public GestureScrollView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Each set bit in mask replaces the matching argument with its default: bit 2 sets attrs to
        // null, bit 4 sets defStyleAttr to 0.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    // miui.systemui.controlcenter.windowview.GestureDispatcher.GestureAcceptor
    public GestureDispatcher.GestureHelper createGestureHelper(GestureDispatcher gestureDispatcher) {
        Intrinsics.checkNotNullParameter(gestureDispatcher, "gestureDispatcher");
        // Each call replaces any earlier helper, and onInterceptTouchEvent always uses the helper
        // stored last.
        gestureHelper = new GestureDispatcher.GestureHelper(this, gestureDispatcher, true) {

            @Override
            // miui.systemui.controlcenter.windowview.GestureDispatcher.GestureHelper
            public boolean check(boolean secondaryPanelExpanded, boolean down) {
                OnScrollChangeListener onScrollChangeListener;

                boolean isGestureListener;
                // The flag is set on every call, even when check then returns false. So any call
                // to check between a down and an up stops that up from counting as a click.
                isSliding = true;
                if (!secondaryPanelExpanded) {
                    return false;
                }
                // When down is true the view must be able to scroll in direction -1; otherwise it
                // must be able to scroll in direction +1. At the matching edge check returns false
                // and no listener is told.
                if (down && !canScrollVertically(-1)) {
                    return false;
                }
                if (!down && !canScrollVertically(1)) {
                    return false;
                }
                // The instanceof test fails for a null listener and for a listener that only
                // implements the parent's interface. Only a listener of this file's
                // OnScrollChangeListener type receives onScrolled.
                if (!(mOnScrollChangeListener instanceof OnScrollChangeListener)) {
                    isGestureListener = false;
                } else {
                    isGestureListener = true;
                }
                if (!isGestureListener) {
                    onScrollChangeListener = null;
                } else {
                    onScrollChangeListener = (OnScrollChangeListener) mOnScrollChangeListener;
                }
                if (onScrollChangeListener != null) {
                    onScrollChangeListener.onScrolled(GestureScrollView.this);
                }
                return true;
            }
        };
        GestureDispatcher.GestureHelper gestureHelper = this.gestureHelper;
        if (gestureHelper != null) {
            return gestureHelper;
        }
        // Reached only if the helper is null. The Intrinsics call throws, so the throw null after it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("gestureHelper");
        throw null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // A null event skips the helper and goes straight to the parent class.
        if (motionEvent != null) {
            GestureDispatcher.GestureHelper helper = this.gestureHelper;
            if (helper == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gestureHelper");
                throw null;
            }
            helper.intercept(motionEvent);
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A null event gives a null action, which matches neither branch. The event is then handed
        // to the parent unchanged.
        Integer action = ev == null ? null : Integer.valueOf(ev.getActionMasked());
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            this.isSliding = false;
        } else if (action != null && action == MotionEvent.ACTION_UP && !this.isSliding) {
            performClick();
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollChangeListener extends NestedScrollView.OnScrollChangeListener {
        void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        void onScrolled(View referrer);

        public static final class DefaultImpls {
            /**
             * Holds the body for onScrollChange; it only checks that the listener argument is
             * non-null.
             */
            public static void onScrollChange(OnScrollChangeListener listener, NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Intrinsics.checkNotNullParameter(listener, "this");
            }
        }
    }
}
