/*
 * Keeps a brightness slider and its mirrored copy in step, and turns drag gestures on either one
 * into calls on a single outer listener. Each MirroredToggleSliderController adapts its SeekBar
 * callbacks into ToggleSliderBase.Listener calls in a fixed order: onChanged with tracking true at
 * touch start, onStart before the first user move, onChanged for each move, then onChanged with
 * tracking false and onStop at release. Synchronizer is an abstract parent controller holding an
 * original and a mirror controller. It writes setters to both, reads getters from the original
 * first, then the mirror, then 0, and moves the mirror views onto the originals' screen positions.
 * Its delegate listener copies each reported value to the other slider, forwards it outward, and
 * records before and after values for the event tracker. Factory builds controllers that share one
 * gesture dispatcher and activity starter.
 */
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

/**
 * Controller for one slider of the pair; isMirror marks the copy, and its only effect here is on
 * how a stop-tracking touch is handled.
 */
@SuppressLint("ClickableViewAccessibility")
public final class MirroredToggleSliderController extends ToggleSliderController {
    /**
     * Tag used by Synchronizer's delegate when it logs a change from an unknown slider.
     */
    private static final String TAG = "MirroredToggleSliderController";
    /**
     * The Companion holds no state; it exists only so the class can be reached as Companion.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * True from onStartTrackingTouch until an onStopTrackingTouch that is not skipped; it is the
     * tracking flag sent in every onChanged from notifyTrackingChanged.
     */
    private boolean tracking;
    private final boolean isMirror;
    /**
     * When true on a non-mirror controller, the next onStopTrackingTouch is dropped once and the
     * flag is reset, so tracking stays true and no onStop is sent.
     */
    private boolean ignoreTrackingEvent;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Because the factory is scoped to the control center component, every controller it creates
     * within that component gets the same gesture dispatcher and activity starter.
     */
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
         * sliderView must be non-null; isMirror decides whether the new controller is the copy or
         * the original.
         */
        public final MirroredToggleSliderController create(ToggleSliderView sliderView, boolean isMirror) {
            Intrinsics.checkNotNullParameter(sliderView, "sliderView");
            return new MirroredToggleSliderController(sliderView, isMirror, gestureDispatcher, activityStarter);
        }
    }

    /**
     * Parent controller for an original and mirror slider pair; subclasses supply both controllers
     * and the tracking hooks. Either slider may be null, and every operation skips a missing one.
     */
    public static abstract class Synchronizer<T extends View> extends ControlCenterViewController<T> implements ToggleSlider {
        /**
         * Set only in onStop, and sent to the tracker together with beforeValue, which is set in
         * onStart, so each report covers one drag.
         */
        private int afterValue;
        private int beforeValue;
        /**
         * Listener for the two child sliders, exposed through getToggleSliderDelegate; it keeps
         * the pair equal and passes events outward.
         */
        private final ToggleSlider.Listener toggleSliderDelegate = new ToggleSlider.Listener() {

            @Override
            public void onChanged(ToggleSliderBase toggleSliderBase, boolean tracking, boolean automatic, int value, boolean stopTracking) {
                ToggleSlider.Listener.DefaultImpls.onChanged(this, toggleSliderBase, tracking, automatic, value, stopTracking);
            }

            @Override
            public void onChanged(boolean tracking, int value, boolean stopTracking) {
                ToggleSlider.Listener.DefaultImpls.onChanged(this, tracking, value, stopTracking);
            }

            @Override
            public void onChanged(ToggleSliderBase toggleSliderBase, boolean tracking, int value, boolean stopTracking) {
                // A change from neither slider is logged but still handled below, and it is
                // treated like a mirror change, so the value is pushed to the original.
                if (toggleSliderBase != Synchronizer.this.getOriginalSlider() && toggleSliderBase != Synchronizer.this.getMirrorSlider()) {
                    Log.e(MirroredToggleSliderController.TAG, "slider value change called by nether origin or mirror.");
                }
                // Push the new value to whichever slider did not report the change
                MirroredToggleSliderController otherSlider;
                // For example, if the original reports 120, mirror.setValue(120) runs; if the
                // mirror reports it, the original is set instead.
                if (toggleSliderBase == Synchronizer.this.getOriginalSlider()) {
                    otherSlider = Synchronizer.this.getMirrorSlider();
                } else {
                    otherSlider = Synchronizer.this.getOriginalSlider();
                }
                if (otherSlider != null) {
                    otherSlider.setValue(value);
                }
                // Forwarded with automatic always false, because these changes come from the
                // user's drag.
                ToggleSliderBase.Listener toggleSliderListener = Synchronizer.this.getToggleSliderListener();
                if (toggleSliderListener != null) {
                    toggleSliderListener.onChanged(toggleSliderBase, tracking, false, value, stopTracking);
                }
            }

            @Override
            public void onInit(ToggleSliderBase toggleSliderBase) {
                ToggleSlider.Listener.DefaultImpls.onInit(this, toggleSliderBase);
            }

            @Override
            public void onStart(int value) {
                // The starting value must be stored before the subclass hook runs, so that onStop
                // can report the full change.
                Synchronizer.this.beforeValue = value;
                Synchronizer.this.onStartTracking();
            }

            @Override
            public void onStop(int value) {
                Synchronizer.this.afterValue = value;
                // Reports the screen orientation and the drag's start and end values; for example,
                // a drag from 40 to 180 sends 40 and 180.
                ControlCenterEventTracker.Companion.trackBrightnessSeekbarAdjustEvent(Synchronizer.this.getContext().getResources().getConfiguration().orientation, Synchronizer.this.beforeValue, Synchronizer.this.afterValue);
                Synchronizer.this.onStopTracking();
            }
        };
        /**
         * Outer listener. setToggleSliderListener and setOnChangedListener both write this field,
         * so whichever is called last wins; when it is null, changes still sync between sliders.
         */
        private ToggleSliderBase.Listener toggleSliderListener;

        protected abstract MirroredToggleSliderController getMirrorSlider();

        protected abstract MirroredToggleSliderController getOriginalSlider();

        protected abstract void setMirrorSlider(MirroredToggleSliderController mirroredToggleSliderController);

        protected abstract void setOriginalSlider(MirroredToggleSliderController mirroredToggleSliderController);

        @Override
        public boolean mirrorTouchEvent(MotionEvent motionEvent) {
            // The interface's default behavior is used; the pair adds nothing to touch mirroring.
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
            // Lists the original first and then the mirror, and either entry can be null when that
            // slider is not set.
            return CollectionsKt.arrayListOf(new ControlCenterViewController<?>[]{getOriginalSlider(), getMirrorSlider()});
        }

        /**
         * The value is written to both sliders directly, so neither slider's listener needs to
         * copy it over.
         */
        public void setValue(int value) {
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider != null) {
                originalSlider.setValue(value);
            }
            MirroredToggleSliderController mirrorSlider = getMirrorSlider();
            if (mirrorSlider != null) {
                mirrorSlider.setValue(value);
            }
        }

        /**
         * The original's value wins; the mirror is read only when there is no original, and 0 is
         * returned when neither exists.
         */
        public int getValue() {
            Integer value;
            Integer mirrorValue;
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider == null) {
                value = null;
            } else {
                value = Integer.valueOf(originalSlider.getValue());
            }
            if (value == null) {
                MirroredToggleSliderController mirrorSlider = getMirrorSlider();
                if (mirrorSlider == null) {
                    mirrorValue = null;
                } else {
                    mirrorValue = Integer.valueOf(mirrorSlider.getValue());
                }
                return mirrorValue == null ? 0 : mirrorValue.intValue();
            }
            return value.intValue();
        }

        @Override
        public void setMin(int min) {
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider != null) {
                originalSlider.setMin(min);
            }
            MirroredToggleSliderController mirrorSlider = getMirrorSlider();
            if (mirrorSlider != null) {
                mirrorSlider.setMin(min);
            }
        }

        /**
         * Uses the same fallback as getValue: the original, then the mirror, then 0.
         */
        @Override
        public int getMin() {
            Integer min;
            Integer mirrorMin;
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider == null) {
                min = null;
            } else {
                min = Integer.valueOf(originalSlider.getMin());
            }
            if (min == null) {
                MirroredToggleSliderController mirrorSlider = getMirrorSlider();
                if (mirrorSlider == null) {
                    mirrorMin = null;
                } else {
                    mirrorMin = Integer.valueOf(mirrorSlider.getMin());
                }
                return mirrorMin == null ? 0 : mirrorMin.intValue();
            }
            return min.intValue();
        }

        public void setMax(int max) {
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider != null) {
                originalSlider.setMax(max);
            }
            MirroredToggleSliderController mirrorSlider = getMirrorSlider();
            if (mirrorSlider != null) {
                mirrorSlider.setMax(max);
            }
        }

        /**
         * Uses the same fallback as getValue: the original, then the mirror, then 0.
         */
        @Override
        public int getMax() {
            Integer max;
            Integer mirrorMax;
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider == null) {
                max = null;
            } else {
                max = Integer.valueOf(originalSlider.getMax());
            }
            if (max == null) {
                MirroredToggleSliderController mirrorSlider = getMirrorSlider();
                if (mirrorSlider == null) {
                    mirrorMax = null;
                } else {
                    mirrorMax = Integer.valueOf(mirrorSlider.getMax());
                }
                return mirrorMax == null ? 0 : mirrorMax.intValue();
            }
            return max.intValue();
        }

        /**
         * Only the original slider receives the description; the mirror is left unchanged.
         */
        @Override
        public void setContentDescription(String contentDescription) {
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider != null) {
                originalSlider.setContentDescription(contentDescription);
            }
        }

        @Override
        public void setEnforcedAdmin(RestrictedLockUtils.EnforcedAdmin admin) {
            ToggleSlider.DefaultImpls.setEnforcedAdmin(this, admin);
        }

        /**
         * Writes the same field as setToggleSliderListener.
         */
        public void setOnChangedListener(ToggleSliderBase.Listener listener) {
            this.toggleSliderListener = listener;
        }

        /**
         * Called by the delegate's onStart after beforeValue is recorded.
         */
        public abstract void onStartTracking();

        /**
         * Called by the delegate's onStop after the tracker event has been sent.
         */
        public abstract void onStopTracking();

        // Gives target the size of source and moves it onto source's screen position
        private final void syncLocation(View source, View target) {
            // Called with nulls whenever a slider or icon is absent, and in that case it does
            // nothing.
            if (source == null || target == null) {
                return;
            }
            // Layout params are replaced only when a dimension differs. The new size applies at
            // the next layout pass, but the position below is computed from the current layout.
            if (target.getWidth() != source.getWidth() || target.getHeight() != source.getHeight()) {
                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                layoutParams.width = source.getWidth();
                layoutParams.height = source.getHeight();
                target.setLayoutParams(layoutParams);
            }
            int[] location = new int[2];
            source.getLocationOnScreen(location);
            int sourceX = location[0];
            int sourceY = location[1];
            float translationX = target.getTranslationX();
            float translationY = target.getTranslationY();
            target.getLocationOnScreen(location);
            // The target's current translation is kept and the screen offset is added to it. For
            // example, with the source at x=100, the target at x=40 and an existing translationX
            // of 10, the new translation is 70, which moves the target to x=100.
            target.setTranslationX((sourceX - location[0]) + translationX);
            target.setTranslationY((sourceY - location[1]) + translationY);
        }

        /**
         * Aligns the mirror's slider bar, then icon A, then icon B with the original's; each pair
         * with a missing side is skipped by syncLocation.
         */
        protected final void syncMirrorLocation() {
            View originalSliderView;
            View mirrorSliderView;
            View originalIconA;
            View mirrorIconA;
            View originalIconB;
            View mirrorIconB = null;
            MirroredToggleSliderController originalSlider = getOriginalSlider();
            if (originalSlider == null) {
                originalSliderView = null;
            } else {
                originalSliderView = originalSlider.getSlider();
            }
            MirroredToggleSliderController mirrorSlider = getMirrorSlider();
            if (mirrorSlider == null) {
                mirrorSliderView = null;
            } else {
                mirrorSliderView = mirrorSlider.getSlider();
            }
            syncLocation(originalSliderView, mirrorSliderView);
            originalSlider = getOriginalSlider();
            if (originalSlider == null) {
                originalIconA = null;
            } else {
                originalIconA = originalSlider.getIconA();
            }
            mirrorSlider = getMirrorSlider();
            if (mirrorSlider == null) {
                mirrorIconA = null;
            } else {
                mirrorIconA = mirrorSlider.getIconA();
            }
            syncLocation(originalIconA, mirrorIconA);
            originalSlider = getOriginalSlider();
            if (originalSlider == null) {
                originalIconB = null;
            } else {
                originalIconB = originalSlider.getIconB();
            }
            mirrorSlider = getMirrorSlider();
            if (mirrorSlider != null) {
                mirrorIconB = mirrorSlider.getIconB();
            }
            syncLocation(originalIconB, mirrorIconB);
        }
    }

    /**
     * isMirror is fixed for the controller's lifetime.
     */
    public MirroredToggleSliderController(ToggleSliderView sliderView, boolean isMirror, GestureDispatcher gestureDispatcher, ActivityStarter activityStarter) {
        super(sliderView, gestureDispatcher, activityStarter);
        Intrinsics.checkNotNullParameter(sliderView, "sliderView");
        Intrinsics.checkNotNullParameter(gestureDispatcher, "gestureDispatcher");
        Intrinsics.checkNotNullParameter(activityStarter, "activityStarter");
        this.isMirror = isMirror;
    }

    /**
     * The single listener instance returned by getSeekBarListener; it turns SeekBar callbacks into
     * ToggleSliderBase.Listener calls.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Set at touch start and cleared at the first user move after it, so onStart fires once
        // per drag and only once the value has actually moved.
        private boolean pendingTracking;

        private final void notifyTrackingChanged() {
            ToggleSliderBase.Listener toggleSliderListener = getToggleSliderListener();
            if (toggleSliderListener != null) {
                toggleSliderListener.onChanged(MirroredToggleSliderController.this, tracking, false, getValue(), false);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress changes made in code are ignored, so setValue on a slider sends nothing to
            // the listener.
            if (fromUser) {
                // For a drag that moves the value three times, onStart is sent before the first
                // onChanged only, and all three moves then report onChanged.
                if (tracking && pendingTracking) {
                    ToggleSliderBase.Listener toggleSliderListener = getToggleSliderListener();
                    if (toggleSliderListener != null) {
                        toggleSliderListener.onStart(getValue());
                    }
                    pendingTracking = false;
                }
                notifyTrackingChanged();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // tracking is set before notifying, so the first onChanged of a drag reports tracking
            // as true.
            MirroredToggleSliderController.this.tracking = true;
            pendingTracking = true;
            notifyTrackingChanged();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A mirror controller never skips this callback, whatever the flag holds.
            if (!isMirror && MirroredToggleSliderController.this.ignoreTrackingEvent) {
                MirroredToggleSliderController.this.ignoreTrackingEvent = false;
                return;
            }
            // tracking is cleared before notifying, so the final onChanged reports false, and
            // onStop follows with the slider's current value.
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
