/*
 * Animates the detail panel in and out, either by morphing between two views or by a plain fade.
 * The morph runs when the source view is attached and has a rounded shape and the target view is
 * attached. It then moves and resizes both views against each other through named animated values,
 * whose updates rewrite their layout bounds and corner radius, while the detail container fades;
 * otherwise only the fade runs. The morph and the fade each keep a busy flag, and a completion
 * that finds the other one idle reports shown or hidden to the lazily fetched
 * DetailPanelController, which also supplies the source, target and translated views. startShow
 * suppresses layout on the panel, and onShown or onHidden lifts it again.
 */
package miui.systemui.controlcenter.panel.detail;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.Lazy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

import java.util.Collection;

import miui.systemui.controlcenter.ConfigUtils;
import miui.systemui.controlcenter.R;
import miui.systemui.controlcenter.dagger.ControlCenterScope;
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers;
import miui.systemui.controlcenter.utils.ControlCenterViewController;
import miui.systemui.controlcenter.widget.ExpandableView;

import miuix.animation.Folme;
import miuix.animation.ICancelableStyle;
import miuix.animation.IStateStyle;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.animation.property.ViewProperty;
import miuix.animation.utils.EaseManager;
import miuix.smooth.SmoothContainerDrawable;

@ControlCenterScope
public final class DetailPanelAnimController extends ControlCenterViewController<ConstraintLayout> {

    /**
     * Key for the value-only Folme target that carries the morph's left, top, right, bottom and
     * radius values; onDestroy cleans the target by this key.
     */
    public static final String ANIM_TARGET = "detail_transform_target";

    public static final String TAG = "DetailPanelAnimController";
    public static final String STATE_SHOW = "detail_show";
    public static final String STATE_HIDE = "detail_hide";

    /**
     * Shared helper instance; its method is used to measure window positions in
     * calculateAnimValues.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Resolved through get() on each use, so the panel controller is only obtained when a view or
     * a callback is first needed.
     */
    public final Lazy<DetailPanelController> detailPanelController;

    /**
     * Source view's layout bounds in its parent, stored as left, top, right, bottom;
     * resetTransform restores the view to exactly these values.
     */
    public final int[] fromFrame = new int[4];
    /**
     * Source view's position in the window, ignoring view transforms, as left, top, right, bottom;
     * the right and bottom entries are the left and top entries plus width and height.
     */
    public final int[] fromLocation = new int[4];

    /**
     * Target view's layout bounds in its parent, in the same left, top, right, bottom order as
     * fromFrame.
     */
    public final int[] toFrame = new int[4];
    /**
     * Target view's window position without transforms, filled the same way as fromLocation.
     */
    public final int[] toLocation = new int[4];

    /**
     * Last bounds written to the source view during a morph; an update may carry only some keys,
     * so the missing edges keep their earlier values here.
     */
    public final int[] animatingFromFrame = new int[4];
    public final int[] animatingToFrame = new int[4];

    /**
     * Value-only animator for the morph; null until onCreate runs, and every use checks for null.
     */
    public IStateStyle transformAnim;
    public IStateStyle alphaAnim;
    public float fromRadius;
    public float toRadius;

    /**
     * True while a morph is running; the fade listeners check it so that shown or hidden is
     * reported only once both animations have finished.
     */
    public boolean transforming;
    public boolean alphaChanging;
    /**
     * Orientation captured at show time; animateTransformHide measures again only if the current
     * orientation differs.
     */
    public int orientationOnShow;

    public final TransitionListener transformShowListener = new TransitionListener() {
        public void onCancel(Object toTag) {
            // A cancelled morph still snaps both views back to their layout bounds and radii, but
            // reports nothing to the panel controller.
            transforming = false;
            resetTransform();
        }

        public void onComplete(Object toTag) {
            transforming = false;
            resetTransform();
            // When the fade is still running, the fade's own completion reports shown instead.
            if (!alphaChanging) {
                onDetailShown();
            }
        }

        public void onUpdate(Object toTag, Collection<? extends UpdateInfo> collection) {
            // Each key is copied only when present in this frame's update; the float is cast to
            // int, which truncates toward zero.
            UpdateInfo fromLeftInfo = UpdateInfo.findByName((Collection) collection, "fromLeft");
            if (fromLeftInfo != null) {
                animatingFromFrame[0] = (int) fromLeftInfo.getFloatValue();
            }
            UpdateInfo fromTopInfo = UpdateInfo.findByName((Collection) collection, "fromTop");
            if (fromTopInfo != null) {
                animatingFromFrame[1] = (int) fromTopInfo.getFloatValue();
            }
            UpdateInfo fromRightInfo = UpdateInfo.findByName((Collection) collection, "fromRight");
            if (fromRightInfo != null) {
                animatingFromFrame[2] = (int) fromRightInfo.getFloatValue();
            }
            UpdateInfo fromBottomInfo = UpdateInfo.findByName((Collection) collection, "fromBottom");
            if (fromBottomInfo != null) {
                animatingFromFrame[3] = (int) fromBottomInfo.getFloatValue();
            }
            // Bounds are set directly, without a layout pass, so the views move while the panel's
            // layout is suppressed.
            View fromView = getFromView();
            if (fromView != null) {
                fromView.setLeftTopRightBottom(animatingFromFrame[0], animatingFromFrame[1], animatingFromFrame[2], animatingFromFrame[3]);
            }
            UpdateInfo toLeftInfo = UpdateInfo.findByName((Collection) collection, "toLeft");
            if (toLeftInfo != null) {
                animatingToFrame[0] = (int) toLeftInfo.getFloatValue();
            }
            UpdateInfo toTopInfo = UpdateInfo.findByName((Collection) collection, "toTop");
            if (toTopInfo != null) {
                animatingToFrame[1] = (int) toTopInfo.getFloatValue();
            }
            UpdateInfo toRightInfo = UpdateInfo.findByName((Collection) collection, "toRight");
            if (toRightInfo != null) {
                animatingToFrame[2] = (int) toRightInfo.getFloatValue();
            }
            UpdateInfo toBottomInfo = UpdateInfo.findByName((Collection) collection, "toBottom");
            if (toBottomInfo != null) {
                animatingToFrame[3] = (int) toBottomInfo.getFloatValue();
            }
            View toView = getToView();
            if (toView != null) {
                toView.setLeftTopRightBottom(animatingToFrame[0], animatingToFrame[1], animatingToFrame[2], animatingToFrame[3]);
            }
            // One shared radius value goes to both views, so their corners change together from
            // one view's radius to the other's.
            UpdateInfo radiusInfo = UpdateInfo.findByName((Collection) collection, "radius");
            if (radiusInfo != null) {
                updateRadius(getFromView(), radiusInfo.getFloatValue());
                updateRadius(getToView(), radiusInfo.getFloatValue());
            }
            View transView = getTransView();
            if (transView == null) {
                return;
            }
            // Shifts the translated view by how much the source view has grown. Example: source
            // width 200 in fromFrame and 300 while animating gives translationX 100; the height
            // difference likewise gives translationY.
            transView.setTranslationX((animatingFromFrame[2] - animatingFromFrame[0]) - (fromFrame[2] - fromFrame[0]));
            transView.setTranslationY((animatingFromFrame[3] - animatingFromFrame[1]) - (fromFrame[3] - fromFrame[1]));
        }
    };

    public final TransitionListener transformHideListener = new TransitionListener() {
        public void onCancel(Object toTag) {
            transforming = false;
            resetTransform();
        }

        public void onComplete(Object toTag) {
            transforming = false;
            resetTransform();
            // A fade that is still running reports hidden when it completes instead.
            if (!alphaChanging) {
                onDetailHidden();
            }
        }

        public void onUpdate(Object toTag, Collection<? extends UpdateInfo> collection) {
            // From here on it mirrors the show listener's update; only the hide completion
            // differs, reporting hidden instead of shown.
            super.onUpdate(toTag, collection);
            UpdateInfo fromLeftInfo = UpdateInfo.findByName((Collection) collection, "fromLeft");
            if (fromLeftInfo != null) {
                animatingFromFrame[0] = (int) fromLeftInfo.getFloatValue();
            }
            UpdateInfo fromTopInfo = UpdateInfo.findByName((Collection) collection, "fromTop");
            if (fromTopInfo != null) {
                animatingFromFrame[1] = (int) fromTopInfo.getFloatValue();
            }
            UpdateInfo fromRightInfo = UpdateInfo.findByName((Collection) collection, "fromRight");
            if (fromRightInfo != null) {
                animatingFromFrame[2] = (int) fromRightInfo.getFloatValue();
            }
            UpdateInfo fromBottomInfo = UpdateInfo.findByName((Collection) collection, "fromBottom");
            if (fromBottomInfo != null) {
                animatingFromFrame[3] = (int) fromBottomInfo.getFloatValue();
            }
            View fromView = getFromView();
            if (fromView != null) {
                fromView.setLeftTopRightBottom(animatingFromFrame[0], animatingFromFrame[1], animatingFromFrame[2], animatingFromFrame[3]);
            }
            UpdateInfo toLeftInfo = UpdateInfo.findByName((Collection) collection, "toLeft");
            if (toLeftInfo != null) {
                animatingToFrame[0] = (int) toLeftInfo.getFloatValue();
            }
            UpdateInfo toTopInfo = UpdateInfo.findByName((Collection) collection, "toTop");
            if (toTopInfo != null) {
                animatingToFrame[1] = (int) toTopInfo.getFloatValue();
            }
            UpdateInfo toRightInfo = UpdateInfo.findByName((Collection) collection, "toRight");
            if (toRightInfo != null) {
                animatingToFrame[2] = (int) toRightInfo.getFloatValue();
            }
            UpdateInfo toBottomInfo = UpdateInfo.findByName((Collection) collection, "toBottom");
            if (toBottomInfo != null) {
                animatingToFrame[3] = (int) toBottomInfo.getFloatValue();
            }
            View toView = getToView();
            if (toView != null) {
                toView.setLeftTopRightBottom(animatingToFrame[0], animatingToFrame[1], animatingToFrame[2], animatingToFrame[3]);
            }
            UpdateInfo radiusInfo = UpdateInfo.findByName((Collection) collection, "radius");
            if (radiusInfo != null) {
                updateRadius(getFromView(), radiusInfo.getFloatValue());
                updateRadius(getToView(), radiusInfo.getFloatValue());
            }
            View transView = getTransView();
            if (transView == null) {
                return;
            }
            transView.setTranslationX((animatingFromFrame[2] - animatingFromFrame[0]) - (fromFrame[2] - fromFrame[0]));
            transView.setTranslationY((animatingFromFrame[3] - animatingFromFrame[1]) - (fromFrame[3] - fromFrame[1]));
        }
    };

    public final TransitionListener alphaShowListener = new TransitionListener() {
        public void onCancel(Object toTag) {
            // Clears only the flag; a cancelled fade never reports shown.
            alphaChanging = false;
        }

        public void onComplete(Object toTag) {
            alphaChanging = false;
            // Reports only if no morph is running; in the fade-only path transforming stays false,
            // so the fade's completion is the one that reports.
            if (!transforming) {
                onDetailShown();
            }
        }
    };

    public final TransitionListener alphaHideListener = new TransitionListener() {
        public void onCancel(Object toTag) {
            alphaChanging = false;
        }

        public void onComplete(Object toTag) {
            alphaChanging = false;
            // In a morph the later of the two completions reports hidden, so each path reports
            // once.
            if (!transforming) {
                onDetailHidden();
            }
        }
    };

    /**
     * Target states for the container's alpha; the empty long array passes no extra per-property
     * flags.
     */
    public final AnimState alphaShowAnim = new AnimState(STATE_SHOW).add(ViewProperty.ALPHA, 1.0f, new long[0]);
    public final AnimState alphaHideAnim = new AnimState(STATE_HIDE).add(ViewProperty.ALPHA, 0.0f, new long[0]);

    public DetailPanelAnimController(@Qualifiers.DetailPanel ConstraintLayout detailPanel,
            Lazy<DetailPanelController> detailPanelController) {
        super(detailPanel);
        this.detailPanelController = detailPanelController;
    }

    public void onConfigurationChanged(int diff) {
        // A change in dimensions can move both views, so the captured frames, locations and radii
        // are measured again.
        if (ConfigUtils.INSTANCE.dimensionsChanged(diff)) {
            calculateAnimValues();
        }
    }

    public void onStop() {
        // Guards against a panel left visible after collapsing: it forces GONE and logs a warning
        // rather than failing.
        if (getView().getVisibility() != View.GONE) {
            getView().setVisibility(View.GONE);
            Log.w(TAG, "view visibility is not GONE when panel collapsed.");
        }
    }

    public void onCreate() {
        super.onCreate();
        // The morph animates named values, not a view property; the listeners apply those values
        // to the views themselves.
        transformAnim = Folme.useValue(ANIM_TARGET);
        // The fade targets the detail container and starts snapped to alpha 0, so the first show
        // always fades up from invisible.
        alphaAnim = Folme.useAt((DetailPanelContainer) getView().findViewById(R.id.detail_container)).state();
        IStateStyle alphaStyle = alphaAnim;
        if (alphaStyle != null) {
            alphaStyle.setTo(alphaHideAnim);
        }
    }

    /**
     * Both styles and both Folme targets are cleaned so no animation keeps running on a destroyed
     * panel.
     */
    public void onDestroy() {
        IStateStyle transformStyle = transformAnim;
        if (transformStyle != null) {
            transformStyle.clean();
        }
        IStateStyle alphaStyle = alphaAnim;
        if (alphaStyle != null) {
            alphaStyle.clean();
        }
        Folme.clean(new String[]{ANIM_TARGET});
        Folme.clean(new ConstraintLayout[]{getView()});
    }

    public final void cancelPrepare() {
        getView().setVisibility(View.GONE);
    }

    /**
     * Skips every animation: it cancels both, snaps the fade to alpha 0, restores the views'
     * layout bounds and radii, and reports hidden at once.
     */
    public final void forceToHide() {
        ICancelableStyle alphaCancelable = alphaAnim;
        if (alphaCancelable != null) {
            alphaCancelable.cancel();
        }
        IStateStyle alphaStyle = alphaAnim;
        if (alphaStyle != null) {
            alphaStyle.setTo(alphaHideAnim);
        }
        ICancelableStyle transformCancelable = transformAnim;
        if (transformCancelable != null) {
            transformCancelable.cancel();
        }
        // Cleared by hand because the hidden report is made here, without waiting for a morph
        // completion.
        transforming = false;
        resetTransform();
        onDetailHidden();
    }

    public final void onHidden() {
        // Undoes the suppressLayout(true) from startShow before hiding, so the panel can lay out
        // again the next time it is shown.
        getView().suppressLayout(false);
        getView().setVisibility(View.GONE);
    }

    public final void onShown() {
        getView().suppressLayout(false);
    }

    public final void prepareShow() {
        getView().setVisibility(View.VISIBLE);
    }

    public final void startHide() {
        // The same check as on show decides the hide path; if a view was detached in between, the
        // hide falls back to a fade.
        if (shouldUseTransformAnim()) {
            animateTransformHide();
        } else {
            animateAlphaHide();
        }
    }

    public final void startShow() {
        // Layout is suppressed during the show so a layout pass cannot overwrite the bounds the
        // morph writes each frame; onShown or onHidden lifts it.
        getView().suppressLayout(true);
        if (shouldUseTransformAnim()) {
            animateTransformShow();
        } else {
            animateAlphaShow();
        }
    }

    private void animateAlphaHide() {
        IStateStyle alphaStyle = alphaAnim;
        if (alphaStyle != null) {
            // Cancels any fade in flight and fades down from the current alpha, unlike the show,
            // which first snaps to 0.
            alphaStyle.cancel();
            alphaChanging = true;
            alphaStyle.to(alphaHideAnim, new AnimConfig[]{new AnimConfig().addListeners(alphaHideListener)});
        }
    }

    private void animateAlphaShow() {
        Log.d(TAG, "animateAlphaShow");
        IStateStyle alphaStyle = alphaAnim;
        if (alphaStyle != null) {
            alphaStyle.cancel();
            // Snapping to alpha 0 first makes every show start from invisible, even if an earlier
            // hide was cut short.
            alphaStyle.setTo(alphaHideAnim);
            alphaChanging = true;
            alphaStyle.to(alphaShowAnim, new AnimConfig[]{new AnimConfig().addListeners(alphaShowListener)});
        }
    }

    private void animateTransformHide() {
        // Reuses the values captured at show time unless the orientation has changed, since a
        // rotation would make those positions stale.
        if (getResources().getConfiguration().orientation != orientationOnShow) {
            calculateAnimValues();
        }
        // The fade starts first, so the busy flags of both animations are set before the morph
        // runs.
        animateAlphaHide();
        ICancelableStyle transformCancelable = transformAnim;
        if (transformCancelable != null) {
            transformCancelable.cancel();
        }
        transforming = true;
        IStateStyle transformStyle = transformAnim;
        if (transformStyle == null) {
            return;
        }
        // Starts from the fully shown state, the end state of animateTransformShow. Example:
        // fromFrame left 20, fromLocation left 100, toLocation left 40 gives a start fromLeft of
        // 20 + (40 - 100) = -40, so the source view sits over the target's window spot.
        IStateStyle startStyle = transformStyle.setTo("fromLeft", fromFrame[0] + (toLocation[0] - fromLocation[0]), "fromTop", fromFrame[1] + (toLocation[1] - fromLocation[1]), "fromRight", fromFrame[2] + (toLocation[2] - fromLocation[2]), "fromBottom", fromFrame[3] + (toLocation[3] - fromLocation[3]), "toLeft", toFrame[0], "toTop", toFrame[1], "toRight", toFrame[2], "toBottom", toFrame[3], "radius", toRadius);
        if (startStyle != null) {
            // Animates back: the source view returns to its layout bounds while the target view
            // moves onto the source's window spot. Example: toFrame left 0 with the locations
            // above ends toLeft at 0 + (100 - 40) = 60. The radius goes back to fromRadius.
            startStyle.to("fromLeft", fromFrame[0], "fromTop", fromFrame[1], "fromRight", fromFrame[2], "fromBottom", fromFrame[3], "toLeft", toFrame[0] + (fromLocation[0] - toLocation[0]), "toTop", toFrame[1] + (fromLocation[1] - toLocation[1]), "toRight", toFrame[2] + (fromLocation[2] - toLocation[2]), "toBottom", toFrame[3] + (fromLocation[3] - toLocation[3]), "radius", fromRadius, new AnimConfig().setEase(getEase()).addListeners(transformHideListener));
        }
    }

    private void animateTransformShow() {
        Log.d(TAG, "animateTransformShow");
        // Measures again on every show, while both views still sit at their layout bounds, and
        // records the orientation so the hide can tell whether the values are still valid.
        calculateAnimValues();
        orientationOnShow = getResources().getConfiguration().orientation;
        animateAlphaShow();
        ICancelableStyle transformCancelable = transformAnim;
        if (transformCancelable != null) {
            transformCancelable.cancel();
        }
        transforming = true;
        IStateStyle transformStyle = transformAnim;
        if (transformStyle == null) {
            return;
        }
        // Start state: the source view at its own bounds, and the target view shifted by the
        // window offset so it lies over the source. With the numbers above, toLeft starts at 60
        // and fromLeft at 20.
        IStateStyle startStyle = transformStyle.setTo("fromLeft", fromFrame[0], "fromTop", fromFrame[1], "fromRight", fromFrame[2], "fromBottom", fromFrame[3], "toLeft", toFrame[0] + (fromLocation[0] - toLocation[0]), "toTop", toFrame[1] + (fromLocation[1] - toLocation[1]), "toRight", toFrame[2] + (fromLocation[2] - toLocation[2]), "toBottom", toFrame[3] + (fromLocation[3] - toLocation[3]), "radius", fromRadius);
        if (startStyle != null) {
            // Both views move by the same window offset in opposite senses, so they stay stacked
            // while the source view grows into the target's place and the target view settles at
            // its own layout bounds.
            startStyle.to("fromLeft", fromFrame[0] + (toLocation[0] - fromLocation[0]), "fromTop", fromFrame[1] + (toLocation[1] - fromLocation[1]), "fromRight", fromFrame[2] + (toLocation[2] - fromLocation[2]), "fromBottom", fromFrame[3] + (toLocation[3] - fromLocation[3]), "toLeft", toFrame[0], "toTop", toFrame[1], "toRight", toFrame[2], "toBottom", toFrame[3], "radius", toRadius, new AnimConfig().setEase(getEase()).addListeners(transformShowListener));
        }
    }

    /**
     * A null view leaves its arrays and radius as they were, so values from an earlier measure
     * stay in use.
     */
    private void calculateAnimValues() {
        View fromView = getFromView();
        if (fromView != null) {
            // Writes only the left and top entries; the next two lines derive right and bottom
            // from the view's size.
            Companion.getLocationInWindowWithoutTransform(fromView, fromLocation);
            fromLocation[2] = fromLocation[0] + fromView.getWidth();
            fromLocation[3] = fromLocation[1] + fromView.getHeight();
            fromFrame[0] = fromView.getLeft();
            fromFrame[1] = fromView.getTop();
            fromFrame[2] = fromView.getRight();
            fromFrame[3] = fromView.getBottom();
            fromRadius = getRadius(fromView);
        }
        View toView = getToView();
        if (toView != null) {
            Companion.getLocationInWindowWithoutTransform(toView, toLocation);
            toLocation[2] = toLocation[0] + toView.getWidth();
            toLocation[3] = toLocation[1] + toView.getHeight();
            toFrame[0] = toView.getLeft();
            toFrame[1] = toView.getTop();
            toFrame[2] = toView.getRight();
            toFrame[3] = toView.getBottom();
            toRadius = getRadius(toView);
        }
    }

    /**
     * Reads the radius in the order ExpandableView corner radius, SmoothContainerDrawable
     * background, GradientDrawable background, and returns 0 when none applies or the view is
     * null.
     */
    private float getRadius(View view) {
        GradientDrawable gradientDrawable = null;
        ExpandableView expandableView = view instanceof ExpandableView ? (ExpandableView) view : null;
        Float cornerRadius = expandableView == null ? null : expandableView.getCornerRadius();
        if (cornerRadius == null) {
            Drawable background = view == null ? null : view.getBackground();
            SmoothContainerDrawable smoothContainerDrawable = background instanceof SmoothContainerDrawable ? (SmoothContainerDrawable) background : null;
            cornerRadius = smoothContainerDrawable == null ? null : smoothContainerDrawable.getCornerRadius();
            if (cornerRadius == null) {
                Drawable background2 = view == null ? null : view.getBackground();
                if (background2 instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) background2;
                }
                return gradientDrawable == null ? 0.0f : gradientDrawable.getCornerRadius();
            }
        }
        return cornerRadius.floatValue();
    }

    /**
     * Show and hide share one spring style, so both directions move with the same feel.
     */
    private EaseManager.EaseStyle getEase() {
        return EaseManager.getStyle(EaseManager.STYLE_SPRING_PHY, 1.0f, 0.2f);
    }

    private View getFromView() {
        return detailPanelController.get().getFromView();
    }

    private View getToView() {
        return detailPanelController.get().getToView();
    }

    private View getTransView() {
        return detailPanelController.get().getTransView();
    }

    private void onDetailHidden() {
        detailPanelController.get().onDetailHidden();
    }

    private void onDetailShown() {
        detailPanelController.get().onDetailShown();
    }

    /**
     * Puts both views back to their layout bounds and radii as measured; it is called on every
     * morph end or cancel and from forceToHide.
     */
    private void resetTransform() {
        View fromView = getFromView();
        if (fromView != null) {
            fromView.setLeftTopRightBottom(fromFrame[0], fromFrame[1], fromFrame[2], fromFrame[3]);
        }
        updateRadius(getFromView(), fromRadius);
        View toView = getToView();
        if (toView != null) {
            toView.setLeftTopRightBottom(toFrame[0], toFrame[1], toFrame[2], toFrame[3]);
        }
        updateRadius(getToView(), toRadius);
    }

    // The transform needs a rounded source view and both views attached to a window.
    private boolean shouldUseTransformAnim() {
        // Returns true only when both views exist and are attached, and the source view is an
        // expandable ExpandableView or has a SmoothContainerDrawable or GradientDrawable
        // background.
        View toView;
        View fromView = getFromView();
        ExpandableView expandableView = fromView instanceof ExpandableView ? (ExpandableView) fromView : null;
        boolean noRoundedShape = (expandableView == null || !expandableView.isExpandable()) && !((getFromView() == null ? null : getFromView().getBackground()) instanceof SmoothContainerDrawable) && !((getFromView() == null ? null : getFromView().getBackground()) instanceof GradientDrawable);
        if (!(getFromView() == null || !getFromView().isAttachedToWindow()) && (toView = getToView()) != null && toView.isAttachedToWindow()) {
            return !noRoundedShape;
        }
        return false;
    }

    /**
     * Writes the radius to the first of the same three kinds that getRadius reads; a null view or
     * a view of none of these kinds is left unchanged.
     */
    private void updateRadius(View view, float radius) {
        GradientDrawable gradientDrawable = null;
        ExpandableView expandableView = view instanceof ExpandableView ? (ExpandableView) view : null;
        if (expandableView == null) {
            expandableView = null;
        } else {
            // An ExpandableView takes the radius itself, and its background is then not touched.
            expandableView.setCornerRadius(radius);
        }
        if (expandableView == null) {
            Drawable background = view == null ? null : view.getBackground();
            SmoothContainerDrawable smoothContainerDrawable = background instanceof SmoothContainerDrawable ? (SmoothContainerDrawable) background : null;
            if (smoothContainerDrawable == null) {
                smoothContainerDrawable = null;
            } else {
                smoothContainerDrawable.setCornerRadius(radius);
            }
            if (smoothContainerDrawable == null) {
                Drawable background2 = view == null ? null : view.getBackground();
                if (background2 instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) background2;
                }
                if (gradientDrawable == null) {
                    return;
                }
                // Reached only when the view is neither an ExpandableView nor backed by a
                // SmoothContainerDrawable.
                gradientDrawable.setCornerRadius(radius);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Sums the layout offsets up the parent chain, ignoring view transforms.
        public final void getLocationInWindowWithoutTransform(View view, int[] inOutLocation) {
            if (!(inOutLocation.length >= 2)) {
                throw new IllegalArgumentException("inOutLocation must be an array of two integers");
            }
            // Only indices 0 and 1 are written; callers fill the right and bottom entries
            // themselves.
            inOutLocation[0] = 0;
            inOutLocation[1] = 0;
            inOutLocation[0] = inOutLocation[0] + view.getLeft();
            inOutLocation[1] = inOutLocation[1] + view.getTop();
            ViewParent parent = view.getParent();
            // The walk stops at the first parent that is not a View, which ends the sum at the
            // window's root view.
            while (parent instanceof View) {
                View parentView = (View) parent;
                inOutLocation[0] = inOutLocation[0] - parentView.getScrollX();
                inOutLocation[1] = inOutLocation[1] - parentView.getScrollY();
                inOutLocation[0] = inOutLocation[0] + parentView.getLeft();
                inOutLocation[1] = inOutLocation[1] + parentView.getTop();
                parent = parent.getParent();
            }
            inOutLocation[0] = MathKt.roundToInt((double) inOutLocation[0]);
            inOutLocation[1] = MathKt.roundToInt((double) inOutLocation[1]);
        }
    }
}
