/*
 * Drives the control center's main-panel status header, a ConstraintLayout taken from the injected
 * header frame. When a fake status bar controller is present, it adds date, status-bar-icon and
 * privacy-prompt views to that header. onCreate stores the controller, builds the carrier and
 * privacy callbacks, adds the views, then applies dimensions, text styles, constraints, date
 * visibility and the carrier-or-prompt choice. onStart and onStop register and unregister the
 * callbacks, and each callback stores its data and reruns adjustCarrierOrPrompt. show fades the
 * header's alpha through a Folme state, and completeAnim ends every path by clearing the animating
 * flag and running the pending action once.
 */
package miui.systemui.controlcenter.panel.main.header

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Space
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.android.systemui.plugins.miui.controlcenter.FakeStatusBarViewController
import com.android.systemui.plugins.miui.statusbar.ControlCenterStatusBarView
import com.android.systemui.plugins.miui.statusbar.MiuiCarrierTextController
import com.android.systemui.plugins.miui.statusbar.MiuiPrivacyController
import java.util.Optional
import javax.inject.Provider
import miui.systemui.controlcenter.ConfigUtils
import miui.systemui.controlcenter.R
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.utils.ControlCenterViewController
import miui.systemui.controlcenter.widget.FocusedTextView
import miui.systemui.dagger.qualifiers.SystemUI
import miui.systemui.util.CommonUtils
import miui.systemui.widget.ImageView
import miui.systemui.widget.TextView
import miuix.animation.Folme
import miuix.animation.IStateStyle
import miuix.animation.base.AnimConfig
import miuix.animation.listener.TransitionListener
import miuix.animation.property.ViewProperty

/**
 * Scoped to the control center. It serves as the header-views controller for the status header
 * inside the main panel header frame, whose id lookup runs once in the superclass constructor
 * call.
 */
@ControlCenterScope
@RequiresApi(34)
class StatusHeaderController
constructor(
    @Qualifiers.MainPanelHeader mainPanelHeader: FrameLayout,
    private val optionalFakeStatusBarViewController: Optional<FakeStatusBarViewController>,
    @SystemUI private val sysUIContext: Context,
    private val fakeStatusHeaderController: Provider<FakeStatusHeaderController>
) :
    ControlCenterViewController<ConstraintLayout>(
        mainPanelHeader.findViewById(R.id.status_header)
    ),
    MainPanelHeaderController.HeaderViewsController {
    // Folme state bound to the header view, created only in createStatusBarViews. It is null
    // without a fake controller or after onDestroy, so show's safe calls then change no alpha.
    private var anim: IStateStyle? = null
    // Holds the transition listener that calls completeAnim; show sets its ease on every animated
    // call before passing it on.
    private var animConfig: AnimConfig? = null
    // True from the start of an animated show until completeAnim runs; show reads it so a repeated
    // target still animates while a transition is under way.
    private var _animating = false
    // Action from the latest show call. completeAnim runs it at most once and then clears it, and
    // a show call made first replaces it.
    private var animCompleteAction: (() -> Unit)? = null

    // Set only in onCreate from the optional; being non-null is what makes the header build and
    // lay out the extra views.
    private var fakeStatusBarViewController: FakeStatusBarViewController? = null

    // Assigned only when a fake controller exists; onStart and onStop touch it under the same
    // non-null check, so it is never read unassigned.
    private lateinit var carrierTextCallback: MiuiCarrierTextController.CarrierTextListener
    private var hasPromptInfo = false
    private lateinit var privacyCallback: MiuiPrivacyController.MiuiPrivacyCallback
    // Latest values from the privacy callback. If either is non-null, adjustCarrierOrPrompt treats
    // a prompt as present.
    private var promptInfo: MiuiPrivacyController.AndroidPromptInfo? = null
    private var miuiPromptInfo: MiuiPrivacyController.MiuiPromptInfo? = null

    private var dateView: View? = null
    // Readable from outside but written only here: set when the icons are inflated and cleared in
    // onDestroy.
    var statusBarIcons: View? = null
        private set

    // Target state of the last show call that changed it, set before any animation finishes.
    private var shown = false

    // Returns this only after onCreate found a fake controller, so callers can skip the header
    // with a safe call when it has no real content.
    val available: StatusHeaderController?
        get() = if (fakeStatusBarViewController == null) null else this

    val promptIcon: View
        get() = view.findViewById(R.id.icon_dot)

    // Chooses between carrier text and privacy prompt. The prompt container shows whenever either
    // prompt info is set. The carrier hides only when a prompt exists in vertical mode, so a
    // camera prompt in vertical mode shows the container and hides the carrier, while in
    // horizontal mode both stay visible.
    private fun adjustCarrierOrPrompt() {
        val hasPromptInfo = promptInfo != null || miuiPromptInfo != null
        val promptContainer = view.findViewById<ViewGroup?>(R.id.privacy_container)
        promptContainer?.let {
            it.visibility = if (hasPromptInfo) View.VISIBLE else View.GONE
        }

        val carrierView = view.findViewById<FocusedTextView>(R.id.header_carrier_view)
        carrierView.visibility =
            if (!hasPromptInfo || !CommonUtils.getInVerticalMode(context)) View.VISIBLE
            else View.GONE

        // Only the MIUI prompt info fills the dot colour, text and type icons. A prompt with just
        // the Android info shows the container with whatever these views last held.
        miuiPromptInfo?.let {
            (view.findViewById<ImageView>(R.id.icon_dot).drawable as? GradientDrawable?)
                ?.setColor(it.getControlCenterDotColor())
            view.findViewById<TextView>(R.id.privacy_text).setText(it.miuiContentDescription)
            // Flags are read by position: camera, mic, location, screen. For example, types [1, 0,
            // 1] show camera and location and hide mic, and screen hides too because index 3 is
            // past the end.
            it.getMiuiType().let { types ->
                view.findViewById<ImageView>(R.id.icon_camera).visibility = visibleFor(types, 0)
                view.findViewById<ImageView>(R.id.icon_mic).visibility = visibleFor(types, 1)
                view.findViewById<ImageView>(R.id.icon_location).visibility = visibleFor(types, 2)
                view.findViewById<ImageView>(R.id.icon_screen).visibility = visibleFor(types, 3)
            }
            view.findViewById<ImageView>(R.id.icon_dot).visibility = View.VISIBLE
        }

        // The icons get no end margin in vertical mode. Otherwise they get the privacy container's
        // start-margin dimension, which keeps a gap before the container chained after them.
        statusBarIcons?.let { icons ->
            val res = if (!CommonUtils.getInVerticalMode(context)) resources else null
            CommonUtils.setMarginEnd(
                icons,
                res?.getDimensionPixelSize(R.dimen.header_privacy_container_margin_start) ?: 0
            )
        }
    }

    // A flag of 1 at the given index of the prompt types shows the matching icon.
    private fun visibleFor(types: IntArray?, index: Int): Int =
        if (types != null && index < types.size && index >= 0 && types[index] == 1) View.VISIBLE
        else View.GONE

    override val animating: Boolean
        get() = _animating

    // Paddings go on the header ConstraintLayout itself, so every added view moves with them.
    override fun onApplyPaddings(start: Int, top: Int, end: Int, bottom: Int) {
        view.setPaddingRelative(start, top, end, bottom)
    }

    // The three checks are independent, so one change can run several. Orientation reruns
    // constraints, date visibility and the carrier/prompt choice because each depends on vertical
    // mode.
    override fun onConfigurationChanged(configChanged: Int) {
        if (ConfigUtils.orientationChanged(configChanged)) {
            updateConstraint()
            updateVisibility()
            adjustCarrierOrPrompt()
        }
        if (ConfigUtils.textAppearanceChanged(configChanged)) {
            updateTextAppearance()
        }
        if (ConfigUtils.dimensionsChanged(configChanged)) {
            updateDimens()
        }
    }

    // createStatusBarViews must run before the update steps, because they look up the date, icons
    // and privacy views it adds. adjustCarrierOrPrompt runs last so the first layout already
    // reflects any prompt state.
    override fun onCreate() {
        optionalFakeStatusBarViewController.ifPresent {
            fakeStatusBarViewController = it
            // Writes the new carrier text, then re-evaluates visibility, since the carrier may
            // need to stay hidden behind a prompt.
            carrierTextCallback =
                MiuiCarrierTextController.CarrierTextListener { carrier ->
                    view.findViewById<FocusedTextView>(R.id.header_carrier_view).setText(carrier)
                    adjustCarrierOrPrompt()
                }

            // The callback delivers the MIUI info first and the Android info second. Both are
            // stored, including nulls, so a cleared prompt hides the container on the next adjust.
            privacyCallback =
                MiuiPrivacyController.MiuiPrivacyCallback { miuiPromptInfo, promptInfo ->
                    this.miuiPromptInfo = miuiPromptInfo
                    this.promptInfo = promptInfo
                    adjustCarrierOrPrompt()
                }
        }
        createStatusBarViews()
        updateDimens()
        updateTextAppearance()
        updateConstraint()
        updateVisibility()
        adjustCarrierOrPrompt()
    }

    // Only the views that onCreate added are removed, so a later onCreate can add them again
    // without duplicates and still finds the carrier view of the base layout. Animation state is
    // dropped with them.
    override fun onDestroy() {
        view.removeView(dateView)
        view.removeView(statusBarIcons)
        view.removeView(view.findViewById(R.id.privacy_container))
        dateView = null
        statusBarIcons = null
        anim?.clean()
        anim = null
        animConfig?.clear()
        animConfig = null
        Folme.clean(view)
    }

    // The expand value is used directly as a vertical offset in pixels for the carrier, date and
    // privacy parts. The icons and dot move, with their horizontal offset reset to zero, only
    // while the fake status header reports it is not shown. The provider is queried on every call.
    override fun onExpandChange(expand: Float) {
        view.findViewById<FocusedTextView>(R.id.header_carrier_view).translationY = expand
        dateView?.translationY = expand
        view.findViewById<miui.systemui.widget.View?>(R.id.privacy_background)?.translationY = expand
        view.findViewById<ImageView?>(R.id.icon_camera)?.translationY = expand
        view.findViewById<ImageView?>(R.id.icon_mic)?.translationY = expand
        view.findViewById<ImageView?>(R.id.icon_location)?.translationY = expand
        view.findViewById<ImageView?>(R.id.icon_screen)?.translationY = expand
        view.findViewById<TextView?>(R.id.privacy_text)?.translationY = expand
        if (!fakeStatusHeaderController.get().shown) {
            statusBarIcons?.let { icons ->
                icons.translationX = 0f
                icons.translationY = expand
            }
            view.findViewById<ImageView?>(R.id.icon_dot)?.let { icon ->
                icon.translationX = 0f
                icon.translationY = expand
            }
        }
    }

    // Starts icon listening and adds the same callback instances that onStop removes, so each
    // start must be paired with a stop. Nothing happens without a fake controller.
    override fun onStart() {
        fakeStatusBarViewController?.also { controller ->
            (statusBarIcons as? ControlCenterStatusBarView)?.setListening(true)
            controller.miuiCarrierTextController.addCallback(carrierTextCallback)
            controller.miuiPrivacyController.addPrivacyCallback(privacyCallback)
        }
    }

    override fun onStop() {
        fakeStatusBarViewController?.also { controller ->
            (statusBarIcons as? ControlCenterStatusBarView)?.setListening(false)
            controller.miuiCarrierTextController.removeCallback(carrierTextCallback)
            controller.miuiPrivacyController.removePrivacyCallback(privacyCallback)
        }
    }

    // If the target already holds and nothing is animating, the action runs at once. Otherwise the
    // target is stored. An animated hide fades alpha to 0 with the hide ease, leaves the view
    // visible, and completes through the listener. An animated show makes the view visible before
    // fading to 1. The non-animated path sets alpha directly and completes immediately.
    override fun show(cShow: Boolean, animated: Boolean, completeAction: () -> Unit) {
        animCompleteAction = completeAction
        if (shown == cShow && !_animating) {
            completeAnim()
        } else {
            shown = cShow
            if (animated) {
                _animating = true
                if (cShow) {
                    view.visibility = View.VISIBLE
                }
                val animState = anim
                animState?.to(
                    ViewProperty.ALPHA,
                    if (!cShow) 0.0f else 1.0f,
                    animConfig?.setEase(
                        if (cShow) MainPanelHeaderController.showEase
                        else MainPanelHeaderController.hideEase
                    )
                )
            } else {
                anim?.setTo(ViewProperty.ALPHA, if (!cShow) 0.0f else 1.0f, animConfig)
                completeAnim()
            }
        }
    }

    // The flag is cleared before the action is invoked, so the action sees the header as idle.
    private fun completeAnim() {
        _animating = false
        animCompleteAction?.invoke()
        animCompleteAction = null
    }

    // Date and icon layouts come from the fake controller's resource ids and are inflated with the
    // SystemUI context. They get fixed ids so the ConstraintSet can refer to them. The privacy
    // container is inflated with the header as parent but not attached, so it receives the
    // header's layout params before addView.
    private fun createStatusBarViews() {
        fakeStatusBarViewController?.also { controller ->
            val inflater = LayoutInflater.from(sysUIContext)
            val datView = inflater.inflate(controller.controlCenterDateViewRes, null)
            datView.id = R.id.header_date
            view.addView(datView)
            dateView = datView

            inflater.inflate(controller.controlCenterStatusBarIconsRes, null).let { icons ->
                icons.id = R.id.header_status_bar_icons
                view.addView(icons)
                statusBarIcons = icons
            }

            LayoutInflater.from(context).inflate(R.layout.privacy_container, view, false).let {
                view.addView(it)
            }
            // The constant is passed to the privacy background's override call; the click listener
            // forwards the container to the privacy controller.
            val overrideResourceIdName = PRIVACY_RESOURCE_NAME
            val background = view.findViewById<miui.systemui.widget.View>(R.id.privacy_background)
            background.setOverrideViewIdResourceName(overrideResourceIdName)

            view.findViewById<FocusedTextView>(R.id.header_carrier_view).visibility = View.VISIBLE
            view.findViewById<ConstraintLayout>(R.id.privacy_container).apply {
                visibility = View.VISIBLE
                setOnClickListener { controller.miuiPrivacyController.onPrivacyClick(this) }
            }
            // The animation is bound to the whole header, so alpha fades every child together. The
            // listener's onComplete is what ends an animated show.
            anim = Folme.useAt(view).state()
            animConfig =
                AnimConfig().addListeners(
                    object : TransitionListener() {
                        override fun onComplete(toTag: Any?) {
                            completeAnim()
                        }
                    }
                )
        } ?: run {
            // With no fake controller, none of the extra views exist; only the carrier visibility
            // is touched here.
            view.findViewById<FocusedTextView>(R.id.header_carrier_view).visibility = View.GONE
        }
    }

    // A fresh ConstraintSet is built on each call and applied to the header; the -2 sizes are
    // wrap-content. In vertical mode, date and icons spread across the bottom row, with carrier
    // and prompt above the icons at the end. Otherwise, carrier and icons chain from start up to
    // the prompt container, all centred on the icons row.
    private fun updateConstraint() {
        if (fakeStatusBarViewController == null) {
            return
        }
        ConstraintSet().apply {
            constrainWidth(R.id.header_status_bar_icons, -2)
            constrainHeight(R.id.header_status_bar_icons, -2)
            constrainWidth(R.id.header_date, -2)
            constrainHeight(R.id.header_date, -2)
            constrainWidth(R.id.header_carrier_view, -2)
            constrainHeight(R.id.header_carrier_view, -2)
            constrainWidth(R.id.privacy_container, -2)
            constrainHeight(
                R.id.privacy_container,
                resources.getDimensionPixelSize(R.dimen.header_privacy_container_height)
            )
            val inVerticalMode = CommonUtils.getInVerticalMode(context)

            connect(
                R.id.header_status_bar_icons,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            if (inVerticalMode) {
                connect(
                    R.id.header_date,
                    ConstraintSet.TOP,
                    R.id.header_status_bar_icons,
                    ConstraintSet.TOP
                )
                connect(
                    R.id.header_date,
                    ConstraintSet.BOTTOM,
                    R.id.header_status_bar_icons,
                    ConstraintSet.BOTTOM
                )
                createHorizontalChainRtl(
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    intArrayOf(R.id.header_date, R.id.header_status_bar_icons),
                    null,
                    ConstraintSet.CHAIN_SPREAD_INSIDE,
                )
                // The same bottom margin puts carrier and prompt at an equal height above the
                // icons, which matters because adjustCarrierOrPrompt shows only one of them in
                // vertical mode.
                val marginBottom =
                    resources.getDimensionPixelSize(R.dimen.header_carrier_vertical_mode_margin_bottom)
                connect(
                    R.id.header_carrier_view,
                    ConstraintSet.BOTTOM,
                    R.id.header_status_bar_icons,
                    ConstraintSet.TOP,
                    marginBottom
                )
                connect(
                    R.id.header_carrier_view,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                connect(
                    R.id.privacy_container,
                    ConstraintSet.BOTTOM,
                    R.id.header_status_bar_icons,
                    ConstraintSet.TOP,
                    marginBottom
                )
                connect(
                    R.id.privacy_container,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
            } else {
                connect(
                    R.id.header_carrier_view,
                    ConstraintSet.TOP,
                    R.id.header_status_bar_icons,
                    ConstraintSet.TOP
                )
                connect(
                    R.id.header_carrier_view,
                    ConstraintSet.BOTTOM,
                    R.id.header_status_bar_icons,
                    ConstraintSet.BOTTOM
                )
                connect(
                    R.id.privacy_container,
                    ConstraintSet.TOP,
                    R.id.header_status_bar_icons,
                    ConstraintSet.TOP
                )
                connect(
                    R.id.privacy_container,
                    ConstraintSet.BOTTOM,
                    R.id.header_status_bar_icons,
                    ConstraintSet.BOTTOM
                )
                connect(
                    R.id.privacy_container,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                // Ending the chain at the container's start, not the parent's end, keeps carrier
                // and icons clear of the prompt.
                createHorizontalChainRtl(
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    R.id.privacy_container,
                    ConstraintSet.START,
                    intArrayOf(R.id.header_carrier_view, R.id.header_status_bar_icons),
                    null,
                    ConstraintSet.CHAIN_SPREAD_INSIDE,
                )
            }
            applyTo(view)
        }
    }

    // Re-reads every privacy-container dimension so a dimension change resizes it in place. The
    // spaces take the horizontal padding, the four type icons share one square size, and the dot
    // gets one margin value on all four sides.
    private fun updateDimens() {
        if (fakeStatusBarViewController == null) {
            return
        }
        view.apply {
            val containerHeight =
                resources.getDimensionPixelSize(R.dimen.header_privacy_container_height)
            CommonUtils.setLayoutHeight(
                findViewById(R.id.privacy_container),
                containerHeight,
            )

            val paddingHorizontal =
                resources.getDimensionPixelSize(R.dimen.header_privacy_container_padding_horizontal)
            CommonUtils.setLayoutWidth(
                findViewById<Space>(R.id.privacy_start_space),
                paddingHorizontal,
            )
            CommonUtils.setLayoutWidth(
                findViewById<Space>(R.id.privacy_end_space),
                paddingHorizontal,
            )

            val dimension =
                resources.getDimensionPixelSize(R.dimen.header_privacy_container_icon_size)
            CommonUtils.setLayoutSize(findViewById(R.id.icon_screen), dimension, dimension)
            CommonUtils.setLayoutSize(findViewById(R.id.icon_camera), dimension, dimension)
            CommonUtils.setLayoutSize(findViewById(R.id.icon_mic), dimension, dimension)
            CommonUtils.setLayoutSize(
                findViewById(R.id.icon_location),
                dimension,
                dimension,
            )

            val textHorizontalMargin =
                resources.getDimensionPixelSize(R.dimen.header_privacy_container_text_horizontal_margin)
            CommonUtils.setMarginStart(
                findViewById<TextView>(R.id.privacy_text),
                textHorizontalMargin,
            )
            CommonUtils.setMarginEnd(
                findViewById<TextView>(R.id.privacy_text),
                textHorizontalMargin,
            )

            val dotSize =
                resources.getDimensionPixelSize(R.dimen.header_privacy_container_dot_size)
            CommonUtils.setLayoutSize(findViewById(R.id.icon_dot), dotSize, dotSize)

            val dotMargin =
                resources.getDimensionPixelSize(R.dimen.header_privacy_container_dot_margin)
            CommonUtils.setMargins(
                findViewById<ImageView>(R.id.icon_dot),
                dotMargin,
                dotMargin,
                dotMargin,
                dotMargin,
            )
        }
    }

    // The date view is styled only if it is a TextView. The carrier view always gets the same
    // header text style.
    private fun updateTextAppearance() {
        (dateView as? android.widget.TextView?)?.setTextAppearance(context, R.style.TextAppearance_Header_Text)
        view.findViewById<FocusedTextView>(R.id.header_carrier_view)
            .setTextAppearance(R.style.TextAppearance_Header_Text)
    }

    // The date shows only in vertical mode; in horizontal mode its place in the chain goes to the
    // carrier view.
    private fun updateVisibility() {
        val inVerticalMode = CommonUtils.getInVerticalMode(context)
        dateView?.visibility = if (inVerticalMode) View.VISIBLE else View.GONE
    }

    companion object {
        private const val TAG = "RealStatusHeaderController"

        /**
         * Passed to the privacy background's override call in createStatusBarViews.
         */
        private const val PRIVACY_RESOURCE_NAME = "com.android.systemui:id/privacy_chip"
    }
}
