/*
 * showPanel and hidePanel set isCollapsed and move the window view's lifecycle, and
 * spreadRowsController animates the rows in between. Each animation's completion callback checks
 * isCollapsed again, so reversing direction mid-animation does not apply a stale state. onCreate
 * hooks up the view's lifecycle observer, its configuration listener and a receiver for user
 * unlock and user switch broadcasts, and onDestroy removes them all. Lifecycle events and
 * configuration changes from the view are handed to the dispatch methods of the base class.
 */
package miui.systemui.controlcenter.windowview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.display.DisplayManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.ViewConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.android.systemui.plugins.miui.controlcenter.ControlCenterController
import javax.inject.Inject
import miui.systemui.controlcenter.ControlCenterStatusExt
import miui.systemui.controlcenter.dagger.ControlCenterScope
import miui.systemui.controlcenter.dagger.qualifiers.Qualifiers
import miui.systemui.controlcenter.panel.detail.DetailPanelController
import miui.systemui.controlcenter.panel.devicecontrol.DeviceControlPanelController
import miui.systemui.controlcenter.panel.main.MainPanelController
import miui.systemui.controlcenter.panel.main.SpreadRowsController
import miui.systemui.controlcenter.panel.main.SubPanelDistributor
import miui.systemui.controlcenter.utils.ControlCenterControllerCompat
import miui.systemui.controlcenter.utils.ControlCenterViewController

/**
 * Root controller of the control-center window. It opens and closes the panel, passes the
 * window's lifecycle, configuration changes and user switches down the controller tree, and
 * tells its listeners when the user is unlocked.
 */
@ControlCenterScope
class ControlCenterWindowViewController @Inject constructor(
    @Qualifiers.WindowView windowView: ControlCenterWindowViewImpl,
    private val controlCenterController: ControlCenterController,
    private val spreadRowsController: SpreadRowsController,
    private val collapseSpaceController: CollapseSpaceController,
    private val expandController: ControlCenterExpandController,
    private val mainPanelHeaderController: MainPanelHeaderController,
    private val fakeStatusBarController: FakeStatusBarController,
    private val subPanelDistributor: SubPanelDistributor,
    private val mainPanelController: MainPanelController,
    private val detailPanelController: DetailPanelController,
    private val deviceControlPanelController: DeviceControlPanelController,
    private val statusExt: ControlCenterStatusExt
) : ControlCenterViewController<ControlCenterWindowViewImpl>(windowView), LifecycleEventObserver {

    interface OnUserUnlockedListener {
        fun onUserUnlocked()
    }

    companion object {
        private const val TAG = "ControlCenterWindowViewController"
    }

    /**
     * Being an ordered set, it notifies a listener added twice only once, in order of first
     * addition.
     */
    private val userUnlockedListeners = LinkedHashSet<OnUserUnlockedListener>()
    /**
     * One metrics object is refilled on each read, so every caller of realMetrics gets this same
     * instance.
     */
    private val displayMetrics = DisplayMetrics()

    /** True while the panel is closed or closing. */
    var isCollapsed = true
        private set

    /**
     * Told when the panel has been hidden; [collapse] is true when the control center closes,
     * false when only the window is hidden.
     */
    var panelHiddenListener: ((collapse: Boolean) -> Unit)? = null

    private val userReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // A copy is iterated, so a listener may remove itself while being notified.
                Intent.ACTION_USER_UNLOCKED -> userUnlockedListeners.toList().forEach { it.onUserUnlocked() }
                Intent.ACTION_USER_SWITCHED ->
                    dispatchUserSwitched(intent.getIntExtra(Intent.EXTRA_USER_HANDLE, currentUserId))
            }
        }
    }

    /** The display's full width in pixels, system bars included, in the current rotation. */
    val rawScreenWidth: Int
        get() = realMetrics().widthPixels

    /**
     * This is the full display height, system bars included, in the current rotation.
     */
    fun getRawScreenHeight(): Float = realMetrics().heightPixels.toFloat()

    val touchSlop: Int
        get() = ViewConfiguration.get(context).scaledTouchSlop

    val currentUserId: Int
        get() = with(ControlCenterControllerCompat) { controlCenterController.getCurrentUserIdCompat() }

    @Suppress("DEPRECATION")
    private fun realMetrics(): DisplayMetrics {
        // The default display is queried on every call, so the values follow rotation.
        context.getSystemService(DisplayManager::class.java)!!.getDisplay(Display.DEFAULT_DISPLAY)
            .getRealMetrics(displayMetrics)
        return displayMetrics
    }

    fun addOnUserUnlockedListener(listener: OnUserUnlockedListener) {
        userUnlockedListeners.add(listener)
    }

    fun removeOnUserUnlockedListener(listener: OnUserUnlockedListener) {
        userUnlockedListeners.remove(listener)
    }

    /** Opens the panel: the window starts, the rows come in, then the window resumes. */
    fun showPanel(animation: Boolean) {
        // Nothing happens if the panel is already open or opening.
        if (!isCollapsed) return
        Log.d(TAG, "show panel, animation $animation")
        isCollapsed = false
        statusExt.setAppearance(true)
        view.notifyLifecycleStateChanged(TAG, Lifecycle.State.STARTED)
        spreadRowsController.show(true, animation) {
            // If hidePanel ran before this animation ended, the window does not go to RESUMED.
            if (!isCollapsed) view.notifyLifecycleStateChanged(TAG, Lifecycle.State.RESUMED)
        }
    }

    /**
     * Hides the panel: the window pauses, the rows go out, then the window stops and
     * [panelHiddenListener] is told. [collapse] is passed on to it.
     */
    fun hidePanel(collapse: Boolean, animation: Boolean) {
        if (isCollapsed) return
        Log.d(TAG, "hide panel, collapse $collapse, animation $animation")
        isCollapsed = true
        // The lifecycle steps down only from RESUMED; if the show animation never finished, it is
        // already STARTED.
        if (view.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            view.notifyLifecycleStateChanged(TAG, Lifecycle.State.STARTED)
        }
        spreadRowsController.show(false, animation) {
            // If showPanel reopened the panel before this animation ended, the whole step is
            // skipped, so the listener never hears of a hide that was undone.
            if (isCollapsed) {
                view.notifyLifecycleStateChanged(TAG, Lifecycle.State.CREATED)
                statusExt.setAppearance(false)
                panelHiddenListener?.invoke(collapse)
            }
        }
    }

    override fun getChildControllers(): List<ControlCenterViewController<*>> =
        listOf(
            spreadRowsController, collapseSpaceController, expandController, mainPanelHeaderController,
            fakeStatusBarController, subPanelDistributor, mainPanelController, detailPanelController,
            deviceControlPanelController
        )

    override fun onCreate() {
        view.lifecycle.addObserver(this)
        // The view calls this only with a nonzero set of changed CONFIG_* bits.
        view.configurationChangedListener = { dispatchConfigurationChanged(it) }
        val filter = IntentFilter(Intent.ACTION_USER_UNLOCKED).apply { addAction(Intent.ACTION_USER_SWITCHED) }
        // Exported registration lets the system's user broadcasts reach this receiver.
        context.registerReceiver(userReceiver, filter, Context.RECEIVER_EXPORTED)
    }

    override fun onDestroy() {
        // These steps undo onCreate's registrations, and clearing the listeners stops any unlock
        // callback after destruction.
        context.unregisterReceiver(userReceiver)
        view.configurationChangedListener = null
        view.lifecycle.removeObserver(this)
        userUnlockedListeners.clear()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every lifecycle event of the window view, including those that showPanel and hidePanel
        // cause, goes through dispatchLifecycleEvent.
        dispatchLifecycleEvent(event)
    }
}
