package miui.systemui.controlcenter.brightness;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.android.settingslib.RestrictedLockUtils;
import com.android.systemui.plugins.ActivityStarter;
import com.android.systemui.plugins.miui.controlcenter.ToggleSliderBase;

import java.util.ArrayList;

import miui.systemui.controlcenter.dagger.ControlCenterScope;
import miui.systemui.controlcenter.events.ControlCenterEventTracker;
import miui.systemui.controlcenter.utils.ControlCenterViewController;
import miui.systemui.controlcenter.windowview.GestureDispatcher;

@SuppressLint("ClickableViewAccessibility")
public final class MirroredToggleSliderController extends ToggleSliderController {
    private static final String TAG = "MirroredToggleSliderController";
    public static final Companion Companion = new Companion(null);
    /**
     * True from a tracking touch start until a stop that is not ignored; reported to the listener
     * as the tracking flag in every change.
     */
    private boolean tracking;
    private final boolean isMirror;
    /**
     * When set on a non-mirror slider, the next stop-tracking callback is swallowed once and the
     * flag is cleared, so tracking stays true.
     */
    private boolean ignoreTrackingEvent;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @ControlCenterScope
    public static final class Factory {
        private final GestureDispatcher gestureDispatcher;
        private final ActivityStarter activityStarter;

        public Factory(GestureDispatcher gestureDispatcher, ActivityStarter activityStarter) {
            Intrinsics.checkNotNullParameter(gestureDispatcher, "gestureDispatcher");
            Intrinsics.checkNotNullParameter(activityStarter, "activityStarter");
            this.gestureDispatcher = gestureDispatcher;
            this.activityStarter = activityStarter;
        }

        /**
         * Each call builds a new controller sharing this factory's dispatcher and starter.
         */
        public final MirroredToggleSliderController create(ToggleSliderView sliderView, boolean isMirror) {
            Intrinsics.checkNotNullParameter(sliderView, "sliderView");
            return new MirroredToggleSliderController(sliderView, isMirror, gestureDispatcher, activityStarter);
        }
    }

    /**
     * Keeps an original slider and its mirror in step and presents them to callers as one
     * ToggleSlider. Either slider may be null; setters skip a null slider and getters fall back
     * from original to mirror to 0.
     */
    public static abstract class Synchronizer<T extends View> extends ControlCenterViewController<T> implements ToggleSlider {
        private int afterValue;
        private int beforeValue;
        /**
         * Both sliders should report into this delegate; it copies each change to the other slider
         * and then forwards it to the outer listener.
         */
        private final ToggleSlider.Listener toggleSliderDelegate = new ToggleSlider.Listener() {

            @Override
            public void onChanged(ToggleSliderBase toggleSliderBase, boolean z, boolean z2, int i, boolean z3) {
                ToggleSlider.Listener.DefaultImpls.onChanged(this, toggleSliderBase, z, z2, i, z3);
            }

            @Override
            public void onChanged(boolean z, int i, boolean z2) {
                ToggleSlider.Listener.DefaultImpls.onChanged(this, z, i, z2);
            }

            @Override
            public void onChanged(ToggleSliderBase toggleSliderBase, boolean z, int i, boolean z2) {
                // A source that is neither slider is only logged, not rejected; it then falls into
                // the else branch and its value is pushed to the original slider.
                if (toggleSliderBase != Synchronizer.this.getOriginalSlider() && toggleSliderBase != Synchronizer.this.getMirrorSlider()) {
                    Log.e(MirroredToggleSliderController.TAG, "slider value change called by nether origin or mirror.");
                }
                // Push the new value to whichever slider did not report the change
                MirroredToggleSliderController otherSlider;
                if (toggleSliderBase == Synchronizer.this.getOriginalSlider()) {
                    otherSlider = Synchronizer.this.getMirrorSlider();
                } else {
                    otherSlider = Synchronizer.this.getOriginalSlider();
                }
                if (otherSlider != null) {
                    // If the other slider echoed this back through the delegate, the value would
                    // bounce between the two again.
                    otherSlider.setValue(i);
                }
                ToggleSliderBase.Listener toggleSliderListener = Synchronizer.this.getToggleSliderListener();
                if (toggleSliderListener != null) {
                    // The second flag is always sent as false, whatever the reporting slider
                    // passed.
                    toggleSliderListener.onChanged(toggleSliderBase, z, false, i, z2);
                }
            }

            @Override
            public void onInit(ToggleSliderBase toggleSliderBase) {
                ToggleSlider.Listener.DefaultImpls.onInit(this, toggleSliderBase);
            }

            @Override
            public void onStart(int i) {
                // Saved so onStop can report the value before and after one drag together.
                Synchronizer.this.beforeValue = i;
                Synchronizer.this.onStartTracking();
            }

            @Override
            public void onStop(int i) {
                Synchronizer.this.afterValue = i;
                // Logs one adjust event per drag, with the current orientation and the values from
                // onStart and this stop, e.g. 40 then 75.
                ControlCenterEventTracker.Companion.trackBrightnessSeekbarAdjustEvent(Synchronizer.this.getContext().getResources().getConfiguration().orientation, Synchronizer.this.beforeValue, Synchronizer.this.afterValue);
                Synchronizer.this.onStopTracking();
            }
        };
        private ToggleSliderBase.Listener toggleSliderListener;

        protected abstract MirroredToggleSliderController getMirrorSlider();

        protected abstract MirroredToggleSliderController getOriginalSlider();

        protected abstract void setMirrorSlider(MirroredToggleSliderController mirroredToggleSliderController);

        protected abstract void setOriginalSlider(MirroredToggleSliderController mirroredToggleSliderController);

        @Override
        public boolean mirrorTouchEvent(MotionEvent motionEvent) {
            return ToggleSlider.DefaultImpls.mirrorTouchEvent(this, motionEvent);
        }

        public Synchronizer(T view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        protected final ToggleSliderBase.Listener getToggleSliderListener() {
            return this.toggleSliderListener;
        }

        protected final void setToggleSliderListener(ToggleSliderBase.Listener listener) {
            this.toggleSliderListener = listener;
        }

        protected final ToggleSlider.Listener getToggleSliderDelegate() {
            return this.toggleSliderDelegate;
        }

        @Override
        protected ArrayList<ControlCenterViewController<?>> getChildControllers() {
            // Both entries may be null when a slider is not set.
            return CollectionsKt.arrayListOf(new ControlCenterViewController<?>[]{getOriginalSlider(), getMirrorSlider()});
        }

        public void setValue(int i) {
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider != null) {
                originalSlider.setValue(i);
            }
            MirroredToggleSliderController mirrorSlider = getMirrorSlider();
            if (mirrorSlider != null) {
                mirrorSlider.setValue(i);
            }
        }

        /**
         * The original slider's value wins; the mirror is read only when there is no original, and
         * 0 when neither exists.
         */
        public int getValue() {
            Integer value;
            Integer value2;
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider == null) {
                value = null;
            } else {
                value = Integer.valueOf(originalSlider.getValue());
            }
            if (value == null) {
                MirroredToggleSliderController mirrorSlider = getMirrorSlider();
                if (mirrorSlider == null) {
                    value2 = null;
                } else {
                    value2 = Integer.valueOf(mirrorSlider.getValue());
                }
                return value2 == null ? 0 : value2.intValue();
            }
            return value.intValue();
        }

        @Override
        public void setMin(int i) {
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider != null) {
                originalSlider.setMin(i);
            }
            MirroredToggleSliderController mirrorSlider = getMirrorSlider();
            if (mirrorSlider != null) {
                mirrorSlider.setMin(i);
            }
        }

        @Override
        public int getMin() {
            Integer min;
            Integer min2;
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider == null) {
                min = null;
            } else {
                min = Integer.valueOf(originalSlider.getMin());
            }
            if (min == null) {
                MirroredToggleSliderController mirrorSlider = getMirrorSlider();
                if (mirrorSlider == null) {
                    min2 = null;
                } else {
                    min2 = Integer.valueOf(mirrorSlider.getMin());
                }
                return min2 == null ? 0 : min2.intValue();
            }
            return min.intValue();
        }

        public void setMax(int i) {
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider != null) {
                originalSlider.setMax(i);
            }
            MirroredToggleSliderController mirrorSlider = getMirrorSlider();
            if (mirrorSlider != null) {
                mirrorSlider.setMax(i);
            }
        }

        @Override
        public int getMax() {
            Integer max;
            Integer max2;
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider == null) {
                max = null;
            } else {
                max = Integer.valueOf(originalSlider.getMax());
            }
            if (max == null) {
                MirroredToggleSliderController mirrorSlider = getMirrorSlider();
                if (mirrorSlider == null) {
                    max2 = null;
                } else {
                    max2 = Integer.valueOf(mirrorSlider.getMax());
                }
                return max2 == null ? 0 : max2.intValue();
            }
            return max.intValue();
        }

        @Override
        public void setContentDescription(String str) {
            // Only the original slider gets the description; the mirror keeps its own.
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider != null) {
                originalSlider.setContentDescription(str);
            }
        }

        @Override
        public void setEnforcedAdmin(RestrictedLockUtils.EnforcedAdmin admin) {
            ToggleSlider.DefaultImpls.setEnforcedAdmin(this, admin);
        }

        /**
         * Same field as setToggleSliderListener; the delegate reads it at each event, so replacing
         * it takes effect on the next change.
         */
        public void setOnChangedListener(ToggleSliderBase.Listener listener) {
            this.toggleSliderListener = listener;
        }

        public abstract void onStartTracking();

        public abstract void onStopTracking();

        // Gives view2 the size of view and moves it onto view's screen position
        private final void syncLocation(View view, View view2) {
            if (view == null || view2 == null) {
                return;
            }
            // Layout params are written only when the size differs, to avoid a needless relayout.
            if (view2.getWidth() != view.getWidth() || view2.getHeight() != view.getHeight()) {
                ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                layoutParams.width = view.getWidth();
                layoutParams.height = view.getHeight();
                view2.setLayoutParams(layoutParams);
            }
            int[] iArr = new int[2];
            view.getLocationOnScreen(iArr);
            int i = iArr[0];
            int i2 = iArr[1];
            float translationX = view2.getTranslationX();
            float translationY = view2.getTranslationY();
            view2.getLocationOnScreen(iArr);
            // Adds the screen offset to the current translation rather than replacing it. Example:
            // original at x=100, mirror on screen at x=60 with translation 10 gives 100-60+10 =
            // 50.
            view2.setTranslationX((i - iArr[0]) + translationX);
            view2.setTranslationY((i2 - iArr[1]) + translationY);
        }

        /**
         * Puts the mirror's slider and both icons over the original's, pair by pair; a pair with a
         * missing side is skipped.
         */
        protected final void syncMirrorLocation() {
            View view;
            View view2;
            View view3;
            View view4;
            View view5;
            View view6 = null;
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider == null) {
                view = null;
            } else {
                view = (View) originalSlider.getSlider();
            }
            MirroredToggleSliderController mirrorSlider = getMirrorSlider();
            if (mirrorSlider == null) {
                view2 = null;
            } else {
                view2 = (View) mirrorSlider.getSlider();
            }
            syncLocation(view, view2);
            MirroredToggleSliderController originalSlider2 = getOriginalSlider();
            if (originalSlider2 == null) {
                view3 = null;
            } else {
                view3 = (View) originalSlider2.getIconA();
            }
            MirroredToggleSliderController mirrorSlider2 = getMirrorSlider();
            if (mirrorSlider2 == null) {
                view4 = null;
            } else {
                view4 = (View) mirrorSlider2.getIconA();
            }
            syncLocation(view3, view4);
            MirroredToggleSliderController originalSlider3 = getOriginalSlider();
            if (originalSlider3 == null) {
                view5 = null;
            } else {
                view5 = (View) originalSlider3.getIconB();
            }
            MirroredToggleSliderController mirrorSlider3 = getMirrorSlider();
            if (mirrorSlider3 != null) {
                view6 = (View) mirrorSlider3.getIconB();
            }
            syncLocation(view5, view6);
        }
    }

    public MirroredToggleSliderController(ToggleSliderView sliderView, boolean isMirror, GestureDispatcher gestureDispatcher, ActivityStarter activityStarter) {
        super(sliderView, gestureDispatcher, activityStarter);
        Intrinsics.checkNotNullParameter(sliderView, "sliderView");
        Intrinsics.checkNotNullParameter(gestureDispatcher, "gestureDispatcher");
        Intrinsics.checkNotNullParameter(activityStarter, "activityStarter");
        this.isMirror = isMirror;
    }

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Set at touch start and cleared at the first user progress change, so onStart fires only
        // when the drag actually moves the value.
        private boolean pendingTracking;

        private final void notifyTrackingChanged() {
            ToggleSliderBase.Listener toggleSliderListener = getToggleSliderListener();
            if (toggleSliderListener != null) {
                toggleSliderListener.onChanged(MirroredToggleSliderController.this, tracking, false, getValue(), false);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            // Changes made from code are not forwarded; only user drags reach the listener.
            if (z) {
                if (tracking && pendingTracking) {
                    ToggleSliderBase.Listener toggleSliderListener = getToggleSliderListener();
                    if (toggleSliderListener != null) {
                        // onStart is delayed until the first user move, so a tap with no move
                        // sends a tracking change and onStop but no onStart.
                        toggleSliderListener.onStart(getValue());
                    }
                    pendingTracking = false;
                }
                notifyTrackingChanged();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            MirroredToggleSliderController.this.tracking = true;
            pendingTracking = true;
            notifyTrackingChanged();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The mirror always handles the stop; only the original can skip one.
            if (!isMirror && MirroredToggleSliderController.this.ignoreTrackingEvent) {
                MirroredToggleSliderController.this.ignoreTrackingEvent = false;
                return;
            }
            // tracking is cleared before notifying so the listener sees the final, non-tracking
            // state.
            MirroredToggleSliderController.this.tracking = false;
            notifyTrackingChanged();
            ToggleSliderBase.Listener toggleSliderListener = getToggleSliderListener();
            if (toggleSliderListener != null) {
                toggleSliderListener.onStop(getValue());
            }
        }
    };

    @Override
    public SeekBar.OnSeekBarChangeListener getSeekBarListener() {
        return this.seekBarListener;
    }
}
