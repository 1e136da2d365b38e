/*
 * Keeps copies of the status bar icons (a status icons view and a prompt icon view) in the header
 * frame and moves them from where the real status bar icons sit on screen to where the header's
 * own icons sit, following panel expansion. The copies come from an optional
 * FakeStatusBarViewController. Real positions arrive through a StatusBarViewsListener and layout
 * listeners. Target positions are read from StatusHeaderController on pause, on a size or
 * orientation change and when the window becomes visible. updateExpand interpolates between the
 * two and also shifts the header's icons so they track the copies, while show fades the whole
 * frame. onCreate must run first, because it sets fakeStatusBarViewController, and without it the
 * view is GONE and nearly every method returns early.
 */
package miui.systemui.controlcenter.panel.main.header

import android.annotation.SuppressLint
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import android.widget.FrameLayout

import com.android.systemui.plugins.miui.controlcenter.FakeStatusBarViewController
import com.android.systemui.plugins.miui.controlcenter.FakeStatusBarViewController.StatusBarViewsListener
import com.android.systemui.plugins.miui.statusbar.ControlCenterStatusBarView

import dagger.Lazy

import java.util.Optional

import javax.inject.Inject

import kotlin.math.cos

import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.panel.main.MainPanelModeController
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.controlcenter.windowview.ControlCenterExpandController
import miui.systemui.util.CommonUtils

import miuix.animation.Folme
import miuix.animation.IStateStyle
import miuix.animation.base.AnimConfig
import miuix.animation.listener.TransitionListener
import miuix.animation.property.ViewProperty

@SuppressLint("NewApi")
@ControlCenterScope
class FakeStatusHeaderController @Inject constructor(
    @Qualifiers.MainPanelHeader mainPanelHeader: FrameLayout,
    private val optionalFakeStatusBarViewController: Optional<FakeStatusBarViewController>,
    private val statusHeaderController: Lazy<StatusHeaderController>,
    private val expandController: Lazy<ControlCenterExpandController>,
    private val mainPanelModeController: Lazy<MainPanelModeController>,
) : ControlCenterViewController<FrameLayout>(
    mainPanelHeader.findViewById(R.id.fake_status_header)
), MainPanelHeaderController.HeaderViewsController {

    /**
     * The state most recently requested through show(). It is set before any fade finishes, so
     * while animating is true it can differ from what is on screen.
     */
    var shown = false
        private set

    /**
     * True only while a Folme alpha animation started by show() is running. completeAnim() clears
     * it.
     */
    override val animating get() = _animating
    private var _animating = false
    var expandAnimating = false
        private set

    /**
     * Returns this controller when a fake status bar controller is present and null otherwise, so
     * callers can chain with ?. to reach it.
     */
    val available get() = fakeStatusBarViewController?.let { this }

    /**
     * Each Loc array holds screen [x, y] and each Size array holds [width, height]. The real
     * values describe the live status bar views, and the target values describe the header's icons
     * with their translation removed.
     */
    private val realStatusIconsLoc = IntArray(2)
    private val realStatusIconsSize = IntArray(2)
    private val targetStatusIconsLoc = IntArray(2)
    private val targetStatusIconsSize = IntArray(2)
    private val realPromptIconLoc = IntArray(2)
    private val realPromptIconSize = IntArray(2)
    private val targetPromptIconLoc = IntArray(2)
    private val targetPromptIconSize = IntArray(2)

    private var fakeStatusBarViewController: FakeStatusBarViewController? = null
    private var anim: IStateStyle? = null
    private var animConfig: AnimConfig? = null
    /**
     * Set by each call to show(), then invoked and cleared by completeAnim(), so each stored
     * action runs at most once.
     */
    private var animCompleteAction: (() -> Unit)? = null
    private var listening = false

    private var statusBarViewsListener: StatusBarViewsListener? = null

    /**
     * Clears the flag before running the action, so the action sees animating as false. It then
     * drops the action so that a later completion cannot run it again.
     */
    private fun completeAnim() {
        _animating = false
        animCompleteAction?.invoke()
        animCompleteAction = null
    }

    /**
     * Only copies that are ControlCenterStatusBarView instances are toggled; other view types are
     * left alone.
     */
    private fun setListening(listening: Boolean) {
        (_fakeStatusIcons as? ControlCenterStatusBarView)?.setListening(listening)
        (_fakePromptIcon as? ControlCenterStatusBarView)?.setListening(listening)
    }

    /**
     * The identity check stops the layout listener from being added twice to the same view. The
     * listener moves from the old view to the new one, and the location is read at once rather
     * than waiting for the next layout pass. Visibility is updated even for null, so the copied
     * status icons hide when the real ones go away.
     */
    private var realStatusIcons: View? = null
        set(value) {
            if (field === value) return
            field?.removeOnLayoutChangeListener(realStatusIconsLayoutListener)
            field = value
            updateVisibility()
            val realStatusIcons = value ?: return
            updateRealStatusIconsLocation()
            realStatusIcons.addOnLayoutChangeListener(realStatusIconsLayoutListener)
        }

    /**
     * Works like realStatusIcons but leaves visibility unchanged.
     */
    private var realPromptIcon: View? = null
        set(value) {
            if (field === value) return
            field?.removeOnLayoutChangeListener(realPromptIconLayoutListener)
            field = value
            val realPromptIcon = value ?: return
            updateRealPromptIconLocation()
            realPromptIcon.addOnLayoutChangeListener(realPromptIconLayoutListener)
        }

    /**
     * The outgoing view is taken out of the frame and stops listening. The incoming view is
     * detached from any parent first, because addView rejects a child that already has one.
     * Top-left gravity makes translationX/Y offsets from the frame's top-left corner, which is how
     * updateExpand places it.
     */
    private var _fakePromptIcon: View? = null
        set(value) {
            if (field === value) return
            field?.let {
                view.removeView(it)
                (it as? ControlCenterStatusBarView)?.setListening(false)
            }
            field = value
            if (value == null) return
            value.id = R.id.fake_status_bar_icons
            value.removeFromParent()
            view.addView(value, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.LEFT
            })
        }

    /**
     * Same replacement steps as _fakePromptIcon, followed by a visibility refresh.
     */
    private var _fakeStatusIcons: View? = null
        @SuppressLint("RtlHardcoded")
        set(value) {
            if (field === value) return
            Log.d(TAG, "update fake status bar icons")
            field?.let {
                view.removeView(it)
                (it as? ControlCenterStatusBarView)?.setListening(false)
            }
            field = value
            if (value == null) return
            value.id = R.id.fake_status_bar_icons
            value.removeFromParent()
            view.addView(value, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP or Gravity.LEFT
            })
            updateVisibility()
        }

    /**
     * Pulls the current copy views from the fake controller. It runs in onCreate and in every
     * onStart, so replaced views are picked up; the property setters ignore views that are
     * unchanged.
     */
    private fun updateFakeIcons() {
        fakeStatusBarViewController?.let {
            _fakeStatusIcons = it.fakeStatusIcons
            _fakePromptIcon = it.fakePromptIcon
        }
    }

    /**
     * Each layout pass of a real view re-reads its screen position and size.
     */
    private val realStatusIconsLayoutListener = OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateRealStatusIconsLocation() }
    private val realPromptIconLayoutListener = OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateRealPromptIconLocation() }

    /**
     * When the controller or the view is missing, this returns early and the last recorded values
     * stay in the arrays.
     */
    private fun updateRealStatusIconsLocation() {
        fakeStatusBarViewController ?: return
        val realStatusIcons = realStatusIcons ?: return
        realStatusIcons.getLocationOnScreen(realStatusIconsLoc)
        realStatusIconsSize[0] = realStatusIcons.width
        realStatusIconsSize[1] = realStatusIcons.height
    }

    private fun updateRealPromptIconLocation() {
        fakeStatusBarViewController ?: return
        val realPromptIcon = realPromptIcon ?: return
        realPromptIcon.getLocationOnScreen(realPromptIconLoc)
        realPromptIconSize[0] = realPromptIcon.width
        realPromptIconSize[1] = realPromptIcon.height
    }

    /**
     * The current translation is subtracted because updateExpand writes translation onto these
     * same header icons; otherwise that offset would feed back into the target. Example: an icon
     * laid out at x=900 with translationX=-40 reports 860, and subtracting gives back 900. toInt()
     * truncates any fractional part.
     */
    private fun updateTargetStatusIconsLocation() {
        fakeStatusBarViewController ?: return
        val targetStatusIcons = statusHeaderController.get().statusBarIcons ?: return
        targetStatusIcons.getLocationOnScreen(targetStatusIconsLoc)
        targetStatusIconsLoc[0] -= targetStatusIcons.translationX.toInt()
        targetStatusIconsLoc[1] -= targetStatusIcons.translationY.toInt()
        targetStatusIconsSize[0] = targetStatusIcons.width
        targetStatusIconsSize[1] = targetStatusIcons.height
    }

    private fun updateTargetPromptIconLocation() {
        fakeStatusBarViewController ?: return
        val targetPromptIcon = statusHeaderController.get().promptIcon ?: return
        targetPromptIcon.getLocationOnScreen(targetPromptIconLoc)
        targetPromptIconLoc[0] -= targetPromptIcon.translationX.toInt()
        targetPromptIconLoc[1] -= targetPromptIcon.translationY.toInt()
        targetPromptIconSize[0] = targetPromptIcon.width
        targetPromptIconSize[1] = targetPromptIcon.height
    }

    /**
     * The copied status icons stay invisible until a real status icons view is known. The prompt
     * copy is not affected.
     */
    private fun updateVisibility() {
        _fakeStatusIcons?.visibility = if (realStatusIcons == null) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The copies are reloaded before the controller check. Listening starts only when a controller
     * exists.
     */
    override fun onStart() {
        updateFakeIcons()
        fakeStatusBarViewController ?: return
        setListening(true)
        updateRealStatusIconsLocation()
        updateRealPromptIconLocation()
    }

    /**
     * Takes a snapshot of both real and target positions.
     */
    override fun onPause() {
        updateRealStatusIconsLocation()
        updateRealPromptIconLocation()
        updateTargetStatusIconsLocation()
        updateTargetPromptIconLocation()
    }

    override fun onStop() {
        fakeStatusBarViewController ?: return
        setListening(false)
    }

    /**
     * If building the listener throws, the controller is cleared, so the frame becomes GONE and
     * later calls return early. The Folme state and its completion listener are set up before the
     * views listener is registered.
     */
    override fun onCreate() {
        optionalFakeStatusBarViewController.ifPresent {
            fakeStatusBarViewController = it
        }
        fakeStatusBarViewController ?: return
        try {
            statusBarViewsListener = object : StatusBarViewsListener {
                override fun onStatusIconsChanged(view: View) {
                    realStatusIcons = view
                }

                override fun onPromptIconChanged(view: View) {
                    realPromptIcon = view
                }
            }
        } catch (e: Throwable) {
            // Without a listener the fake header can't follow the real icons, so it is disabled
            fakeStatusBarViewController = null
        }
        fakeStatusBarViewController?.let {
            anim = Folme.useAt(view).state()
            animConfig = AnimConfig().addListeners(object : TransitionListener() {
                // A finished fade-out leaves the frame INVISIBLE, while a finished fade-in leaves
                // it VISIBLE.
                override fun onComplete(toTag: Any?) {
                    if (!shown) {
                        view.visibility = View.INVISIBLE
                    }
                    completeAnim()
                }
            })
            statusBarViewsListener?.let { listener ->
                it.addStatusBarViewsListener(listener)
            }
        } ?: run {
            view.visibility = View.GONE
        }
        updateFakeIcons()
    }

    /**
     * The views listener is unregistered first, so no callback reassigns the real views during
     * teardown. Setting the four view properties to null runs their setters, which remove the
     * layout listeners and stop the copies listening.
     */
    override fun onDestroy() {
        fakeStatusBarViewController?.let {
            statusBarViewsListener?.let { listener ->
                it.removeStatusBarViewsListener(listener)
            }
        }

        anim?.clean()
        anim = null
        animConfig?.clear()
        animConfig = null
        Folme.clean(view)
        view.removeAllViews()
        _fakeStatusIcons = null
        _fakePromptIcon = null
        realStatusIcons = null
        realPromptIcon = null
    }

    override fun onApplyPaddings(left: Int, top: Int, right: Int, bottom: Int) {
    }

    override fun onExpandChange(expand: Float) {
    }

    /**
     * Only dimension or orientation changes are treated as moving the icons.
     */
    override fun onConfigurationChanged(configDiff: Int) {
        if (ConfigUtils.dimensionsChanged(configDiff) || ConfigUtils.orientationChanged(configDiff)) {
            updateRealStatusIconsLocation()
            updateRealPromptIconLocation()
            updateTargetStatusIconsLocation()
            updateTargetPromptIconLocation()
        }
    }

    /**
     * Refreshes the target positions, and only when a controller is present.
     */
    fun onWindowVisible() {
        fakeStatusBarViewController ?: return
        updateTargetStatusIconsLocation()
        updateTargetPromptIconLocation()
    }

    /**
     * With no controller, or when the requested state already holds and no fade is running, the
     * action runs immediately. During a fade the call goes through, so a reversal retargets the
     * alpha. A fade-in makes the frame VISIBLE before animating, and a fade-out stays visible
     * until onComplete. Without animation, setTo jumps the alpha and completes at once.
     */
    override fun show(show: Boolean, animate: Boolean, completeAction: () -> Unit) {
        animCompleteAction = completeAction
        if (fakeStatusBarViewController == null || shown == show && !_animating) {
            completeAnim()
            return
        }
        shown = show
        if (animate) {
            _animating = true
            if (shown) {
                view.visibility = View.VISIBLE
            }
            anim?.to(ViewProperty.ALPHA, if (show) 1f else 0f, animConfig)
        } else {
            view.visibility = if (show) View.VISIBLE else View.INVISIBLE
            anim?.setTo(ViewProperty.ALPHA, if (show) 1f else 0f, animConfig)
            completeAnim()
        }
    }

    /**
     * Example with expandThresh=100: expand=-60 gives expandValue=40, progress=0.4,
     * promptProgress≈0.191 and extra=0. expand=30 gives expandValue=130, progress=1 and extra=30,
     * which is added to y so the icons follow the overscroll.
     */
    fun updateExpand(expand: Float) {
        fakeStatusBarViewController ?: return

        updateRealStatusIconsLocation()
        updateRealPromptIconLocation()

        val expandValue = (expand + expandController.get().expandThresh)
        val progress = expandValue.coerceIn(
            0f,
            expandController.get().expandThresh
        ) / expandController.get().expandThresh
        val promptProgress = sinIn(progress)
        val extra = (expandValue - expandController.get().expandThresh).coerceAtLeast(0f)

        // In edit mode the copies stay pinned at the real positions, and the header icons are left
        // untouched.
        when (mainPanelModeController.get().mode) {
            MainPanelModeController.MainPanelMode.MODE_EDIT -> {
                _fakeStatusIcons?.apply {
                    translationX = this@FakeStatusHeaderController.realStatusIconsLoc[0].toFloat()
                    translationY = this@FakeStatusHeaderController.realStatusIconsLoc[1].toFloat()
                }
                _fakePromptIcon?.apply {
                    translationX = this@FakeStatusHeaderController.realPromptIconLoc[0].toFloat()
                    translationY = this@FakeStatusHeaderController.realPromptIconLoc[1].toFloat()
                }
            }
            else -> {
                _fakeStatusIcons?.let {
                    // In LTR the right edges are aligned (target x + target width − real width);
                    // in RTL the left edges are. realTop centres the copy's height in the target
                    // row.
                    val realRight = when (CommonUtils.isLayoutRtl(it.context)) {
                        true -> targetStatusIconsLoc[0]
                        else -> targetStatusIconsLoc[0] + targetStatusIconsSize[0] - realStatusIconsSize[0]
                    }
                    val realTop = targetStatusIconsLoc[1] + targetStatusIconsSize[1] / 2 - it.height / 2
                    // Linear interpolation from the real position (progress 0) to the target
                    // (progress 1).
                    val x = realStatusIconsLoc[0] + (realRight - this.realStatusIconsLoc[0]) * progress
                    val y = realStatusIconsLoc[1] + (realTop - this.realStatusIconsLoc[1]) * progress + extra
                    it.translationX = x
                    it.translationY = y

                    // The header icon is translated by the copy's offset from its final spot, so
                    // it moves with the copy and reaches zero translation at progress 1 with no
                    // extra.
                    statusHeaderController.get().statusBarIcons?.let { bar ->
                        bar.translationX = x - realRight
                        bar.translationY = y - realTop
                    }
                }

                _fakePromptIcon?.let {
                    // The prompt is centred in the target box on both axes. Its x uses the eased
                    // progress, so it moves sideways slowly at first and catches up near the end.
                    val realRight = targetPromptIconLoc[0] + targetPromptIconSize[0] / 2 - realPromptIconSize[0] / 2
                    val realTop = targetPromptIconLoc[1] + targetPromptIconSize[1] / 2 - realPromptIconSize[1] / 2
                    val x = realPromptIconLoc[0] + (realRight - this.realPromptIconLoc[0]) * promptProgress
                    val y = realPromptIconLoc[1] + (realTop - this.realPromptIconLoc[1]) * progress + extra
                    it.translationX = x
                    it.translationY = y

                    statusHeaderController.get().promptIcon?.let { bar ->
                        bar.translationX = x - realRight
                        bar.translationY = y - realTop
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "FakeStatusHeaderController"

        private fun View.removeFromParent() {
            (parent as? ViewGroup)?.removeView(this)
        }

        /**
         * Maps 0 to 0 and 1 to 1 while starting slowly; for example f=0.5 gives about 0.293.
         */
        private fun sinIn(f: Float) = 1 - cos(f * Math.PI / 2).toFloat()
    }
}
