/*
 * Drives the legacy control-center header. When no FakeStatusBarViewController is supplied, it
 * inflates a status bar view and a date view from SystemUI resources and adds them to the header
 * ConstraintLayout. It lays them out so the date sits just above a full-width status bar pinned to
 * the bottom. Every other method works through execute, so each one does nothing until both views
 * exist, which means onCreate must run first. Configuration changes then refresh visibility, size
 * and colors, and show fades the header's alpha with a Folme state and reports the end through a
 * stored callback.
 */
package miui.systemui.controlcenter.panel.main.header

import android.content.res.Configuration
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible

import com.android.systemui.plugins.miui.controlcenter.FakeStatusBarViewController

import java.util.Optional

import javax.inject.Inject

import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.util.CommonUtils
import miui.systemui.util.SystemUIResourcesHelper

import miuix.animation.Folme
import miuix.animation.IStateStyle
import miuix.animation.base.AnimConfig
import miuix.animation.listener.TransitionListener
import miuix.animation.property.ViewProperty

@ControlCenterScope
class LegacyHeaderController @Inject constructor(
    @Qualifiers.MainPanelHeader mainPanelHeader: FrameLayout,
    private val sysUIRes: SystemUIResourcesHelper,
    private val optionalFakeStatusBarViewController: Optional<FakeStatusBarViewController>,
) : ControlCenterViewController<ConstraintLayout>(
        mainPanelHeader.findViewById<miui.systemui.widget.ConstraintLayout>(R.id.legacy_header)
    ),
    MainPanelHeaderController.HeaderViewsController {

    companion object {
        private const val TAG = "LegacyHeaderViewsController"
        private const val SETUP_LEGACY_HEADER = "setup_legacy_header"
        private const val TARGET_LEGACY_HEADER = "target_legacy_header"
        private const val FAKE_STATUS_BAR_RES = "control_center_status_bar"
        private const val DATE_VIEW_RES = "control_center_date_view"
    }

    /**
     * The last target requested by show; the Folme completion listener reads it to decide whether
     * the view is hidden once a fade ends.
     */
    private var shown = false

    private var anim: IStateStyle? = null
    private var animConfig: AnimConfig? = null
    /**
     * Set at the start of an animated show and cleared by completeAnim; while it is true, show
     * does not short-circuit a repeated request for the same state.
     */
    private var _animating = false
    override val animating: Boolean get() = _animating

    private var statusBar: View? = null
    private var dateView: TextView? = null

    /**
     * Callback stored by show and run by completeAnim; a new show call replaces a pending one
     * without invoking it.
     */
    private var animCompleteAction: (() -> Unit)? = null

    /**
     * The flag is cleared before the callback runs, so the callback sees animating as false; the
     * action is nulled only after it has been invoked.
     */
    private fun completeAnim() {
        Log.d(TAG, "completeAnim")
        _animating = false
        animCompleteAction?.invoke()
        animCompleteAction = null
    }

    /**
     * When a fake status bar controller is present, both views stay null, and every execute-based
     * method becomes a no-op. The ids set here are the ones updateConstraint uses, so they must be
     * assigned before any ConstraintSet is applied.
     */
    private fun createStatusBarViews() {
        if (optionalFakeStatusBarViewController.isPresent) return
        statusBar = sysUIRes.inflateLayout(FAKE_STATUS_BAR_RES)
        dateView = sysUIRes.inflateLayout(DATE_VIEW_RES) as TextView
        execute { statusBar, dateView ->
            anim = Folme.useAt(view).state()
            animConfig = AnimConfig().addListeners(object : TransitionListener() {
                override fun onComplete(toTag: Any) {
                    // A fade-out hides the view only after alpha reaches its target; a fade-in
                    // already made it visible before starting.
                    if (!shown) view.visibility = View.INVISIBLE
                    completeAnim()
                }
            })
            statusBar.id = R.id.fake_status_bar
            dateView.id = R.id.header_date
            view.addView(statusBar)
            view.addView(dateView)
        }
    }

    /**
     * Gives callers null in the case where the fake status bar controller is used instead of these
     * views.
     */
    fun getAvailable(): LegacyHeaderController? {
        if (statusBar == null) return null
        if (dateView == null) return null
        return this
    }

    /**
     * Runs block only when both views are non-null, and otherwise returns silently.
     */
    private fun execute(block: (statusBar: View, dateView: TextView) -> Unit) {
        val statusBar = statusBar ?: return
        val dateView = dateView ?: return
        block(statusBar, dateView)
    }

    override fun onApplyPaddings(start: Int, top: Int, end: Int, bottom: Int) {
        view.setPaddingRelative(start, top, end, bottom)
    }

    override fun onCreate() {
        createStatusBarViews()
        updateConstraint()
        updateVisibility()
    }

    override fun onDestroy() {
        execute { statusBar, dateView ->
            anim?.clean()
            anim = null
            animConfig?.clear()
            animConfig = null
            Folme.clean(view)
        }
    }

    override fun onExpandChange(expand: Float) {
        // The expand value is used directly as a pixel translation of the whole header.
        view.translationY = expand
    }

    override fun onConfigurationChanged(changes: Int) {
        if (ConfigUtils.orientationChanged(changes)) updateVisibility()
        if (ConfigUtils.dimensionsChanged(changes)) updateSize()
        if (ConfigUtils.colorsChanged(changes)) updateColors()
    }

    private fun updateVisibility() {
        // The date shows in portrait, or in any orientation when useAlignEndStyle is true; in
        // landscape with that false, isVisible = false makes it GONE.
        execute { statusBar, dateView ->
            dateView.isVisible = resources.configuration.orientation ==
                    Configuration.ORIENTATION_PORTRAIT || CommonUtils.useAlignEndStyle()
        }
    }

    private fun updateColors() {
        execute { statusBar, dateView ->
            dateView.setTextColor(context.getColor(R.color.header_date_text_color))
        }
    }

    private fun updateConstraint() {
        execute { statusBar, dateView ->
            val fakeStatusBar = R.id.fake_status_bar
            val headerDate = R.id.header_date

            // The status bar spans the parent's width at its bottom. The wrap-content date is
            // pinned to the end edge, with its bottom on the status bar's top, so it stacks
            // directly above.
            ConstraintSet().apply {
                constrainWidth(fakeStatusBar, ConstraintSet.MATCH_CONSTRAINT)
                constrainHeight(fakeStatusBar, ConstraintSet.WRAP_CONTENT)
                connect(
                    fakeStatusBar,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                )
                connect(
                    fakeStatusBar,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                )
                connect(
                    fakeStatusBar,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                )

                constrainWidth(headerDate, ConstraintSet.WRAP_CONTENT)
                constrainHeight(headerDate, ConstraintSet.WRAP_CONTENT)
                connect(
                    headerDate,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                )
                connect(
                    headerDate,
                    ConstraintSet.BOTTOM,
                    fakeStatusBar,
                    ConstraintSet.TOP,
                )
                applyTo(view)
            }
        }
    }

    private fun updateSize() {
        execute { statusBar, dateView ->
            dateView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.qs_control_header_date_size)
            )
            dateView.setLineHeight(resources.getDimensionPixelSize(R.dimen.qs_control_header_date_line_height))
            // Alignment is set together with the size rather than in updateConstraint, so it is
            // reapplied on every dimension change.
            dateView.foregroundGravity = Gravity.END
        }
    }

    /**
     * Example: show(true, true, cb) on a hidden header sets shown, makes the view visible and
     * fades alpha to 1, and cb runs from onComplete. If the header is already shown and idle, cb
     * runs at once. During an animation, even the same target restarts the transition.
     */
    override fun show(show: Boolean, animate: Boolean, completeAction: () -> Unit) {
        animCompleteAction = completeAction
        if (this.shown == show && !_animating) {
            completeAnim()
            return
        }
        this.shown = show
        if (animate) {
            _animating = true
            // The view must be VISIBLE before fading in, or the alpha change would not be seen; a
            // fade-out leaves visibility alone until completion.
            if (show) view.visibility = View.VISIBLE
            anim?.to(ViewProperty.ALPHA, if (show) 1f else 0f, animConfig)
        } else {
            view.visibility = if (show) View.VISIBLE else View.INVISIBLE
            // setTo jumps alpha without a transition, so completion is signalled directly here
            // rather than by the listener.
            anim?.setTo(ViewProperty.ALPHA, if (show) 1f else 0f, animConfig)
            completeAnim()
        }
    }
}
