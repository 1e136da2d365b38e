/*
 * Drives a blur on the main panel header from a Folme value animation, showing it while either the
 * left or right main panel list is scrolled away from its top. Requests come from show() and from
 * scroll events on both lists; each request records one pending finish callback. That callback
 * runs when the animation completes, when a later request replaces it, or at once for a
 * non-animated change. onCreate must run first, because it builds the animation and registers the
 * scroll listener.
 */
package miui.systemui.controlcenter.panel.main.header

import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.controlcenter.widget.MainPanelRecyclerView
import miui.systemui.util.MiBlurCompat

import miuix.animation.Folme
import miuix.animation.IStateStyle
import miuix.animation.base.AnimConfig
import miuix.animation.listener.TransitionListener
import miuix.animation.property.FloatProperty
import miuix.animation.utils.EaseManager

@ControlCenterScope
class HeaderBlurController @Inject constructor(
    @Qualifiers.MainPanelHeader mainPanelHeader: FrameLayout,
    @Qualifiers.RightMainPanel private val rightMainPanel: RecyclerView,
    @Qualifiers.LeftMainPanel private val leftMainPanel: RecyclerView,
    @Qualifiers.ControlCenter val lifecycle: Lifecycle,
    @Qualifiers.Mirror private val mirrorLifecycle: Lifecycle,
) :
    ControlCenterViewController<FrameLayout>(mainPanelHeader) {
    /**
     * Animated value from 0 (hidden) to 1 (shown); it stays null until onCreate.
     */
    var anim: IStateStyle? = null
    private var animConfig: AnimConfig? = null
    private var animValue = 0f
    /**
     * At most one pending callback is held at a time.
     */
    private var finishAction: (() -> Unit)? = null
    /**
     * Target state of the latest request, set before the animation finishes.
     */
    private var showingOrToShow = false

    companion object {
        const val TAG = "HeaderBlurController"
        private const val ANIM_TARGET = "target_header_blur"
        private const val ANIM_SETUP = "setup_header_blur"

        /**
         * True only when the first fully visible position is 0, or -1 when no item is fully
         * visible; a non-linear or missing layout manager yields MAX_VALUE, so that list counts as
         * scrolled and the blur is shown.
         */
        private fun scrolledToTop(view: RecyclerView): Boolean {
            val layoutManager = view.layoutManager
            val firstVisibleItemPosition =
                (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition()
                    ?: Int.MAX_VALUE
            return firstVisibleItemPosition <= 0
        }

        private val showEase = EaseManager.getStyle(-2, 0.99f, 0.40f)
        private val hideEase = EaseManager.getStyle(-2, 0.90f, 0.15f)
    }

    private val scrollListener = object : MainPanelRecyclerView.ScrollHelper() {
        // Reaching the top hides the blur only if it is currently shown or about to be.
        override fun onScrollToTop() {
            if (showingOrToShow) {
                performShow(false, true) {}
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // scrolling changed whether the blur should be visible, update state
            val shouldShowHeaderBlur = shouldShowHeaderBlur()
            // Acting only on a change keeps each scroll frame from restarting the animation.
            if (shouldShowHeaderBlur != showingOrToShow) {
                performShow(shouldShowHeaderBlur, true) {}
            }
        }
    }

    private fun shouldShowHeaderBlur() = !scrolledToTop(rightMainPanel) || !scrolledToTop(leftMainPanel)

    fun show(showing: Boolean, animate: Boolean = true, finishAction: () -> Unit) {
        // A hide request always runs; a show request runs only when a list is off its top,
        // otherwise its callback runs at once and the state is left as it was.
        if (showing && shouldShowHeaderBlur() || !showing) {
            performShow(showing, animate, finishAction)
        } else {
            finishAction()
        }
    }

    private fun performShow(showingOrToShow: Boolean, animate: Boolean = true, finishAction: () -> Unit) {
        // Runs the replaced callback, so an interrupted request still gets its callback.
        this.finishAction?.invoke()
        this.finishAction = finishAction
        this.showingOrToShow = showingOrToShow
        if (animate) {
            anim?.to(if (showingOrToShow) 1f else 0f, animConfig?.setEase(if (showingOrToShow) showEase else hideEase))
        } else {
            anim?.setTo(if (showingOrToShow) 1f else 0f, animConfig?.setEase(if (showingOrToShow) showEase else hideEase))
            // The value jumps straight to its target, so the callback runs here and is cleared so
            // that onComplete cannot run it again.
            finishAction()
            this.finishAction = null
        }
    }

    private fun updateBlur(progress: Float) {
        // Updates arriving while the header is detached or the lifecycle is below STARTED are
        // dropped.
        if (view.isAttachedToWindow && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            if (MiBlurCompat.getBackgroundBlurOpened(context)) {
                MiBlurCompat.setMiBackgroundBlurModeCompat(view, 0)
                MiBlurCompat.setMiViewBlurModeCompat(view, 10)
                // The progress is the animated value times 50, so it spans 0 to 50, and the radius
                // is at least 1; for example, a value of 0.3 gives a radius of 15, and a value of
                // 0 gives 1.
                MiBlurCompat.setMiBackgroundBlurRadiusCompat(view, progress.toInt().coerceIn(1, 100))
            } else {
                MiBlurCompat.setMiBackgroundBlurModeCompat(view, 0)
                MiBlurCompat.setMiViewBlurModeCompat(view, 0)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The value starts at 0, matching the hidden state.
        anim = Folme.useValue(ANIM_TARGET)
            .setup(ANIM_SETUP)
            .setTo(0f)
        animConfig = AnimConfig().addListeners(object : TransitionListener() {
            override fun onComplete(toTag: Any?) {
                // Runs the callback of the request whose animation just finished.
                finishAction?.invoke()
                finishAction = null
            }

            override fun onUpdate(
                tag: Any?,
                property: FloatProperty<*>,
                value: Float,
                velocity: Float,
                fromUpdate: Boolean
            ) {
                updateBlur(value * 50)
            }
        })
        leftMainPanel.addOnScrollListener(scrollListener)
        rightMainPanel.addOnScrollListener(scrollListener)
    }

    override fun onDestroy() {
        view.setOnClickListener(null)
        view.removeAllViews()
    }
}
