/*
 * Builds and drives one large quick-settings tile in the control center. In onCreate the
 * controller asks the host's first tile factory for a tile keyed by its tag, attaches click,
 * long-click, indicator-click and touch listeners to the view, and fills a BigTileRecord that
 * later detail requests hand to QSController. Tile events come back through an inner callback,
 * which is registered while the view is attached and which posts state updates to the UI executor
 * before touching the indicator and view. A nested helper tilts and lifts the tile under the
 * finger and sets the indicator's alpha while it is pressed. The Factory holds the shared
 * dependencies, so callers supply only the view and the tag.
 */
package miui.systemui.controlcenter.qs.tileview;

import dagger.Lazy;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;
import com.android.systemui.plugins.miui.qs.MiuiQSHost;
import com.android.systemui.plugins.qs.QSFactory;
import com.android.systemui.plugins.qs.QSTile;

import java.util.ArrayList;

import miui.systemui.controlcenter.ConfigUtils;
import miui.systemui.controlcenter.R;
import miui.systemui.controlcenter.dagger.ControlCenterScope;
import miui.systemui.controlcenter.events.ControlCenterEventTracker;
import miui.systemui.controlcenter.qs.QSController;
import miui.systemui.controlcenter.qs.TileLayoutSupporter;
import miui.systemui.controlcenter.utils.ControlCenterViewController;
import miui.systemui.controlcenter.windowview.GestureDispatcher;
import miui.systemui.dagger.qualifiers.Main;
import miui.systemui.util.HapticFeedback;
import miui.systemui.util.concurrency.DelayableExecutor;

import miuix.animation.Folme;
import miuix.animation.IStateStyle;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.property.ViewProperty;
import miuix.animation.utils.EaseManager;

/**
 * The lint warning is silenced because the touch listener set in onCreate returns false, so the
 * view's own click handling still runs after it.
 */
@SuppressLint("ClickableViewAccessibility")
public final class BigTileViewController extends ControlCenterViewController<BigTileView> {
    private static final int MSG_STATE_CHANGED = 1;
    public static final Companion Companion = new Companion(null);
    private final ControlCenterController controlCenterController;
    private final QSController qsController;
    private final GestureDispatcher gestureDispatcher;
    private final MiuiQSHost qsHost;
    /**
     * Created in onCreate only when a tile is produced; only the touch listener attached at the
     * same time reads it.
     */
    private BigTileViewController.BigQSTileAnimationController animatorController;
    private final DelayableExecutor uiExecutor;
    /**
     * Last value passed to setListening; it is stored even when no tile exists yet.
     */
    private boolean listening;
    /**
     * Built in onCreate and handed to QSController when the tile asks to show or hide its detail;
     * reading it before onCreate throws.
     */
    private TileLayoutSupporter.BigTileRecord record;
    /**
     * Null until onCreate, and stays null if the factory returns no tile; every lifecycle hook and
     * the click handlers check it first.
     */
    private QSTile tile;
    private final HapticFeedback hapticFeedback;
    /**
     * Tile spec used both to create the tile and to initialize the view.
     */
    private final String tag;
    /**
     * A single callback instance, so the add on attach and the removal by type on detach and
     * destroy concern the same registration.
     */
    private final QSTileCallback callback;

    public final QSTile getTile() {
        return tile;
    }

    public final boolean getListening() {
        return listening;
    }

    /**
     * Only stores dependencies; the tile is not created until onCreate runs. hapticFeedback may be
     * null, in which case the click handlers skip the linear-motor feedback.
     */
    public BigTileViewController(BigTileView bigTileView,
                                 String tag, DelayableExecutor uiExecutor,
                                 QSController qsController,
                                 MiuiQSHost qsHost, GestureDispatcher gestureDispatcher,
                                 ControlCenterController controlCenterController,
                                 HapticFeedback hapticFeedback) {
        super(bigTileView);
        Intrinsics.checkNotNullParameter(bigTileView, "bigTileView");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(uiExecutor, "uiExecutor");
        Intrinsics.checkNotNullParameter(qsController, "qsController");
        Intrinsics.checkNotNullParameter(qsHost, "qsHost");
        Intrinsics.checkNotNullParameter(gestureDispatcher, "gestureDispatcher");
        Intrinsics.checkNotNullParameter(controlCenterController, "controlCenterController");
        this.tag = tag;
        this.uiExecutor = uiExecutor;
        this.qsController = qsController;
        this.qsHost = qsHost;
        this.gestureDispatcher = gestureDispatcher;
        this.controlCenterController = controlCenterController;
        this.hapticFeedback = hapticFeedback;
        this.callback = new BigTileViewController.QSTileCallback();
    }

    // Default-argument constructor: hapticFeedback becomes null when its mask bit is set.
    public BigTileViewController(BigTileView bigTileView, String tag, DelayableExecutor uiExecutor,
                                 QSController qsController, MiuiQSHost qsHost, GestureDispatcher gestureDispatcher,
                                 ControlCenterController controlCenterController, HapticFeedback hapticFeedback,
                                 int defaultsMask, DefaultConstructorMarker marker) {
        this(bigTileView, tag, uiExecutor, qsController, qsHost, gestureDispatcher, controlCenterController,
                (defaultsMask & 0x80) != 0 ? null : hapticFeedback);
    }

    @Override
    public void onConfigurationChanged(int changes) {
        ConfigUtils configUtils = ConfigUtils.INSTANCE;
        if (configUtils.colorsChanged(changes) || configUtils.textAppearanceChanged(changes)) {
            getView().updateResources();
        }
    }

    /**
     * Forwards the flag to the tile with this controller passed as the listener object; before a
     * tile exists only the field changes.
     */
    public final void setListening(boolean listening) {
        this.listening = listening;
        QSTile qsTile = tile;
        if (qsTile != null) {
            qsTile.setListening(this, listening);
        }
    }

    /**
     * Lets the tile reload its per-user state when the user changes.
     */
    @Override
    protected void onUserSwitched(int newUserId) {
        QSTile qsTile = this.tile;
        if (qsTile != null) {
            qsTile.userSwitch(newUserId);
        }
    }

    @Override
    protected void onSuperPowerModeChanged(boolean powerSave) {
        QSTile qsTile = this.tile;
        if (qsTile != null) {
            qsTile.refreshState();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The view is initialized with the tag before any tile is created, so it is set up even
        // when no tile follows.
        this.getView().initView(this.tag);
        ((ExpandIndicator)this.getView().findViewById(R.id.indicator)).createGestureHelper(this.gestureDispatcher);
        // The record exists whether or not a tile is created below; its tile may stay null.
        this.record = new TileLayoutSupporter.BigTileRecord();
        ArrayList qsFactories = this.qsHost.getQsFactories();
        QSTile qsTile = null;
        QSFactory factory;
        // Only the first factory in the host's list is asked for a tile.
        if (qsFactories != null && (factory = (QSFactory) qsFactories.get(0)) != null) {
            QSTile createdTile = factory.createTile(this.tag, true);
            if (createdTile != null) {
                // The spec is set from the tag, and the tile is switched to the current user at
                // once so its first state belongs to that user.
                createdTile.setTileSpec(this.tag);
                createdTile.userSwitch(ActivityManager.getCurrentUser());
                // System haptics on the view are turned off when the linear motor is supported,
                // because the click handlers then post their own feedback through HapticFeedback
                // instead of calling performHapticFeedback.
                this.getView().setHapticFeedbackEnabled(!HapticFeedback.Companion.getIS_SUPPORT_LINEAR_MOTOR_VIBRATE());
                // Each listener captures createdTile, while the handlers also read
                // controller.tile, which is assigned only after this block.
                this.getView().setOnClickListener(v -> onTileClick(this, createdTile, v));
                this.getView().setOnLongClickListener(v -> onTileLongClick(this, createdTile, v));
                ((ExpandIndicator)this.getView().findViewById(R.id.indicator)).setOnClickListener(v -> onIndicatorClick(this, createdTile, v));
                View tileView = this.getView();
                ExpandIndicator indicator = (ExpandIndicator)this.getView().findViewById(R.id.indicator);
                Intrinsics.checkNotNullExpressionValue(indicator, "view.indicator");
                View indicatorView = indicator;
                // 0.7 becomes the indicator alpha restored on release, and 1.0 the alpha it
                // animates to while pressed.
                this.animatorController = new BigTileViewController.BigQSTileAnimationController(tileView, indicatorView, 0.7F, 1.0F);
                // Touches on the tile drive its tilt and the indicator's press; returning false
                // leaves the click and long click to the listeners above.
                this.getView().setOnTouchListener((v, event) -> {
                    this.animatorController.onTouchEvent(event);
                    return false;
                });
                // Asks the tile for a first state now; the view receives state updates through the
                // callback added in onViewAttached.
                createdTile.refreshState();
            }
            qsTile = createdTile;
        }

        this.tile = qsTile;
        TileLayoutSupporter.BigTileRecord bigTileRecord = this.record;
        if (bigTileRecord == null) {
            Intrinsics.throwUninitializedPropertyAccessException("record");
        }

        // Links callback, tile, view and indicator in one record so QSController can show the
        // detail for this particular tile.
        bigTileRecord.setCallback((callback));
        bigTileRecord.setTile(this.getTile());
        bigTileRecord.setTileView(this.getView());
        bigTileRecord.setExpandIndicator((ExpandIndicator)this.getView().findViewById(R.id.indicator));
    }

    @Override
    protected void onViewAttached() {
        QSTile qsTile = this.tile;
        if (qsTile != null) {
            // Added on attach and removed on detach, so state updates reach the view only while it
            // is attached.
            qsTile.addCallback(this.callback);
        }
    }

    @Override
    protected void onViewDetached() {
        QSTile qsTile = this.tile;
        if (qsTile != null) {
            // 103 is the value returned by QSTileCallback.getCallbackType.
            qsTile.removeCallbacksByType(103);
        }
    }

    @Override
    protected void onDestroy() {
        QSTile qsTile = this.tile;
        if (qsTile != null) {
            // The same removal as on detach, so destruction also leaves no callback of this type
            // on the tile.
            qsTile.removeCallbacksByType(103);
        }
    }

    /**
     * Handles a tap: logs a click with the tile's index in the host list, orientation, spec, label
     * and current state, gives haptic feedback, then calls tile.click(); nothing happens if the
     * controller has no tile.
     */
    private static final void onTileClick(BigTileViewController controller, QSTile tile, View v) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(tile, "$this_apply");
        QSTile currentTile;
        if ((currentTile = controller.tile) == null) {
            return;
        }
        int index = controller.qsHost.indexOf(tile.getTileSpec());
        int orientation = controller.getContext().getResources().getConfiguration().orientation;
        String tileSpec = tile.getTileSpec();
        CharSequence tileLabel = tile.getTileLabel();
        // A null label is logged as an empty string.
        String label = tileLabel != null ? tileLabel.toString() : "";
        ControlCenterEventTracker.Companion.trackQuickSettingsClickEvent("卡片", index, orientation, tileSpec, label, "item", currentTile.getState().state);
        // With a linear motor, feedback goes through HapticFeedback, and is skipped if none was
        // injected; otherwise the view's VIRTUAL_KEY feedback is used, which works because
        // onCreate left view haptics enabled in that case.
        if (HapticFeedback.Companion.getIS_SUPPORT_LINEAR_MOTOR_VIBRATE()) {
            HapticFeedback feedback = controller.hapticFeedback;
            if (feedback != null) {
                feedback.postClick();
            }
        } else {
            controller.getView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }

        tile.click();
    }

    /**
     * Long-press counterpart of onTileClick with LONG_PRESS feedback; returning true consumes the
     * long press, so the view does not also deliver a click for it.
     */
    private static final boolean onTileLongClick(BigTileViewController controller, QSTile tile, View v) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(tile, "$this_apply");
        ControlCenterEventTracker.Companion.trackQuickSettingsLongClickEvent(controller.getContext().getResources().getConfiguration().orientation, "卡片", tile.getTileSpec(), controller.qsHost.indexOf(tile.getTileSpec()));
        if (HapticFeedback.Companion.getIS_SUPPORT_LINEAR_MOTOR_VIBRATE()) {
            HapticFeedback feedback = controller.hapticFeedback;
            if (feedback != null) {
                feedback.postLongClick();
            }
        } else {
            controller.getView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }

        tile.longClick();
        return true;
    }

    /**
     * A tap on the indicator logs a click with a different action string and calls the tile's
     * secondary action instead of toggling it; no haptic feedback is played here.
     */
    private static final void onIndicatorClick(BigTileViewController controller, QSTile tile, View v) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(tile, "$this_apply");
        QSTile currentTile;
        if ((currentTile = controller.tile) == null) {
            return;
        }
        int index = controller.qsHost.indexOf(tile.getTileSpec());
        int orientation = controller.getContext().getResources().getConfiguration().orientation;
        String tileSpec = tile.getTileSpec();
        CharSequence tileLabel = tile.getTileLabel();
        String label = tileLabel != null ? tileLabel.toString() : "";
        ControlCenterEventTracker.Companion.trackQuickSettingsClickEvent("卡片", index, orientation, tileSpec, label, "二级页展开", currentTile.getState().state);
        tile.secondaryClick();
    }

    @ControlCenterScope
    public static final class Factory {
        private final Lazy<QSController> qsController;
        private final Lazy<MiuiQSHost> qsHost;
        private final GestureDispatcher gestureDispatcher;
        private final DelayableExecutor uiExecutor;
        private final ControlCenterController controlCenterController;
        private final HapticFeedback hapticFeedback;

        public final BigTileViewController create(BigTileView bigTileView, String tag) {
            Intrinsics.checkNotNullParameter(bigTileView, "bigTileView");
            Intrinsics.checkNotNullParameter(tag, "tag");
            // Each call returns a new controller that shares this Factory's executor, dispatcher
            // and haptics.
            return new BigTileViewController(bigTileView, tag,this.uiExecutor, this.qsController.get(), this.qsHost.get(), this.gestureDispatcher, this.controlCenterController, this.hapticFeedback);
        }

        public Factory(Lazy<QSController> qsController, Lazy<MiuiQSHost> qsHost, GestureDispatcher gestureDispatcher, @Main DelayableExecutor uiExecutor, ControlCenterController controlCenterController, HapticFeedback hapticFeedback) {
            super();
            Intrinsics.checkNotNullParameter(qsController, "qsController");
            Intrinsics.checkNotNullParameter(qsHost, "qsHost");
            Intrinsics.checkNotNullParameter(gestureDispatcher, "gestureDispatcher");
            Intrinsics.checkNotNullParameter(uiExecutor, "uiExecutor");
            Intrinsics.checkNotNullParameter(controlCenterController, "controlCenterController");
            this.qsController = qsController;
            this.qsHost = qsHost;
            this.gestureDispatcher = gestureDispatcher;
            this.uiExecutor = uiExecutor;
            this.controlCenterController = controlCenterController;
            this.hapticFeedback = hapticFeedback;
        }

        // Default-argument constructor: hapticFeedback becomes null when its mask bit is set.
        public Factory(Lazy qsController, Lazy qsHost, GestureDispatcher gestureDispatcher, DelayableExecutor uiExecutor, ControlCenterController controlCenterController, HapticFeedback hapticFeedback, int defaultsMask, DefaultConstructorMarker marker) {
            this(qsController, qsHost, gestureDispatcher, uiExecutor, controlCenterController, (defaultsMask & 0x20) != 0 ? null : hapticFeedback);
        }
    }

    /**
     * Drives touch feedback: on press it animates the tile toward a tilt and lift facing the
     * finger and animates the indicator to its pressed alpha, during a move it sets the same
     * values directly, and on release or cancel it eases the tile back to flat and restores the
     * indicator alpha.
     */
    public static final class BigQSTileAnimationController {
        private final View mBigQSTile;
        private final View mExpandIndicator;
        private final IStateStyle mExpandIndicatorAnim;
        private final AnimState mExpandIndicatorClickState;
        private final AnimConfig mBigQSTileAnimConfig;
        private final AnimConfig mExpandIndicatorAnimConfig;
        /**
         * Indicator alpha set back on release or cancel.
         */
        private final float mInitAlpha;
        /**
         * Reused for getLocationOnScreen so each touch event needs no new array.
         */
        private int[] location;
        private static final String TAG = "BigQSTileAnimationController";
        /**
         * HORIZONTAL_RANGE and VERTICAL_RANGE are half-sizes in pixels of the zone around the
         * tile's center where the touch point is followed directly; DAMPING scales any distance
         * past that zone.
         */
        private static final float HORIZONTAL_RANGE = 213.0F;
        private static final float VERTICAL_RANGE = 101.0F;
        private static final float DAMPING = 0.05F;
        public static final Companion Companion = new Companion(null);

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public BigQSTileAnimationController(View mBigQSTile, View mExpandIndicator, float mInitAlpha, float alpha) {
            super();
            Intrinsics.checkNotNullParameter(mBigQSTile, "mBigQSTile");
            Intrinsics.checkNotNullParameter(mExpandIndicator, "mExpandIndicator");
            this.mBigQSTile = mBigQSTile;
            this.mExpandIndicator = mExpandIndicator;
            this.mInitAlpha = mInitAlpha;
            // The indicator keeps one state style so a new press can cancel its running animation
            // before starting another.
            this.mExpandIndicatorAnim = Folme.useAt(this.mExpandIndicator).state();
            AnimState clickState = new AnimState("clicked state");
            clickState.add(ViewProperty.ALPHA, alpha);
            this.mExpandIndicatorClickState = clickState;
            this.location = new int[2];
            AnimConfig animConfig = (new AnimConfig()).setEase(EaseManager.getStyle(0, 300.0F, 0.99F, 0.6666F));
            Intrinsics.checkNotNullExpressionValue(animConfig, "AnimConfig().setEase(\n  \u2026          )\n            )");
            this.mExpandIndicatorAnimConfig = animConfig;
            // Clears any Folme state left on the tile before this controller animates it.
            Folme.clean(this.mBigQSTile);
            animConfig = (new AnimConfig()).setEase(EaseManager.getStyle(0, 300.0F, 0.99F, 0.6666F));
            Intrinsics.checkNotNullExpressionValue(animConfig, "AnimConfig().setEase(\n  \u2026          )\n            )");
            this.mBigQSTileAnimConfig = animConfig;
        }

        public final void onTouchEvent(MotionEvent motionEvent) {
            Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
            // The tile's Folme state is cleared on every event, so each event works on a fresh
            // style.
            Folme.clean(this.mBigQSTile);
            IStateStyle style = Folme.useAt(this.mBigQSTile).state();
            AnimState animState;
            AnimConfig[] configs;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // Only the press animates the indicator to the clicked alpha; moves leave it
                    // where it is.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        this.mExpandIndicatorAnim.cancel();
                        configs = new AnimConfig[]{this.mExpandIndicatorAnimConfig};
                        this.mExpandIndicatorAnim.to(this.mExpandIndicatorClickState, configs);
                    }

                    float rawX = motionEvent.getRawX();
                    float rawY = motionEvent.getRawY();
                    // The center is taken in screen coordinates to match getRawX and getRawY.
                    this.mBigQSTile.getLocationOnScreen(this.location);
                    float centerX = (float)this.location[0] + (float)this.mBigQSTile.getWidth() * 0.5F;
                    float centerY = (float)this.location[1] + (float)this.mBigQSTile.getHeight() * 0.5F;
                    // Touches beyond the range around the tile's center move only a damped amount further.
                    if (rawX > centerX + HORIZONTAL_RANGE) {
                        // Example: centerX 500 gives a limit of 713; rawX 813 is 100 past it,
                        // damped to 5, so rawX becomes 718.
                        rawX = (rawX - centerX - HORIZONTAL_RANGE) * DAMPING + centerX + HORIZONTAL_RANGE;
                    } else {
                        float minX = centerX - HORIZONTAL_RANGE;
                        if (rawX < minX) {
                            // Mirror case: centerX 500 gives minX 287; rawX 187 is 100 short,
                            // damped to 5, so rawX becomes 282.
                            rawX = minX - (minX - rawX) * DAMPING;
                        }
                    }

                    if (rawY > centerY + VERTICAL_RANGE) {
                        rawY = (rawY - centerY - VERTICAL_RANGE) * DAMPING + centerY + VERTICAL_RANGE;
                    } else {
                        float minY = centerY - VERTICAL_RANGE;
                        if (rawY < minY) {
                            rawY = minY - (minY - rawY) * DAMPING;
                        }
                    }

                    float offsetX = rawX - centerX;
                    float offsetY = rawY - centerY;
                    // At the zone's edges the tilt is 9 degrees about X (negative below the
                    // center) and 5 degrees about Y; points past the edges add only the damped
                    // remainder.
                    float rotationX = offsetY / VERTICAL_RANGE * -9;
                    float rotationY = offsetX / HORIZONTAL_RANGE * 5;
                    // Lift grows with distance from the center: 211 pixels away gives 25, the
                    // center gives 0.
                    float translationZ = (float)(Math.sqrt(offsetX * offsetX + offsetY * offsetY) / 211 * 25);
                    // The press animates into the tilt, while each move cleans the animation and
                    // sets values directly so the tile keeps up with the finger.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        animState = (new AnimState("qs big tile down")).add(ViewProperty.ROTATION_X, rotationX).add(ViewProperty.ROTATION_Y, rotationY).add(ViewProperty.TRANSLATION_Z, translationZ);
                        configs = new AnimConfig[]{this.mBigQSTileAnimConfig};
                        style.to(animState, configs);
                    } else {
                        style.clean();
                        this.mBigQSTile.setRotationX(rotationX);
                        this.mBigQSTile.setRotationY(rotationY);
                        this.mBigQSTile.setTranslationZ(translationZ);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The indicator alpha is reset at once rather than animated, while the tile
                    // eases back to zero rotation and lift.
                    this.mExpandIndicator.setAlpha(this.mInitAlpha);
                    animState = (new AnimState("qs big tile up")).add(ViewProperty.ROTATION_X, 0).add(ViewProperty.ROTATION_Y, 0).add(ViewProperty.TRANSLATION_Z, 0);
                    configs = new AnimConfig[]{this.mBigQSTileAnimConfig};
                    style.to(animState, configs);
                    break;
                // Any other action changes nothing, although the tile's Folme state was already
                // cleared above.
                default:
                    break;
            }

        }
    }

    /**
     * Relays tile events: detail requests and scan or toggle changes go to QSController, and state
     * changes are posted to the UI executor for the view.
     */
    private final class QSTileCallback implements QSTile.Callback {

        /**
         * Type id that onViewDetached and onDestroy use to remove this callback.
         */
        public int getCallbackType() {
            return 103;
        }

        public void onShowDetail(boolean show) {
            // Passes the record so QSController knows which tile's detail to show or hide.
            QSController qsController = BigTileViewController.this.qsController;
            TileLayoutSupporter.BigTileRecord bigTileRecord = BigTileViewController.this.record;
            if (bigTileRecord == null) {
                Intrinsics.throwUninitializedPropertyAccessException("record");
            }
            qsController.showDetail(show, bigTileRecord);
        }

        public void onScanStateChanged(boolean state) {
            BigTileViewController.this.qsController.fireScanStateChanged(state);
        }

        public void onToggleStateChanged(boolean state) {
            BigTileViewController.this.qsController.fireToggleStateChanged(state);
        }

        public void onAnnouncementRequested(CharSequence announcement) {
            Intrinsics.checkNotNullParameter(announcement, "announcement");
        }

        @Override
        public void onStateChanged(QSTile.State state) {
            Intrinsics.checkNotNullParameter(state, "state");
            BigTileViewController controller = BigTileViewController.this;
            // The view update runs on the UI executor rather than on the thread that delivered the
            // state.
            uiExecutor.execute(() -> applyState(controller, state));
        }

        /**
         * Shows the indicator only when the state is dualTarget and super power mode is off, so a
         * dualTarget tile in power-save mode hides it; the view also receives the tile's connected
         * flag, or null when no tile exists.
         */
        private static final void applyState(BigTileViewController controller, QSTile.State state) {
            Intrinsics.checkNotNullParameter(controller, "this$0");
            Intrinsics.checkNotNullParameter(state, "$state");
            ((ExpandIndicator)controller.getView().findViewById(R.id.indicator)).setVisibility(state.dualTarget && !controller.controlCenterController.isSuperPowerMode() ? View.VISIBLE : View.GONE);
            BigTileView tileView = controller.getView();
            QSTile currentTile = controller.getTile();
            tileView.handleStateChanged(state, currentTile != null ? Boolean.valueOf(currentTile.isConnected()) : null);
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
