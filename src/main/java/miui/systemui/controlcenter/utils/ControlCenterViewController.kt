package miui.systemui.controlcenter.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.Lifecycle

/**
 * Base of every control-center controller: it owns one view and a tree of child controllers.
 *
 * [init] runs [onCreate] once, then initialises the children returned by [getChildControllers]
 * and finally calls [onChildrenCreated]. The window's owner drives the rest of the tree through
 * the public dispatch functions (lifecycle events, configuration, super power mode, user switch,
 * destroy); each hook runs on this controller first and is then passed to its children. Attach
 * and detach of the controller's own view arrive through [onViewAttached] / [onViewDetached].
 */
abstract class ControlCenterViewController<T : View>(val view: T) {
    val context: Context
        get() = view.context
    val resources: Resources
        get() = view.resources

    private var created = false
    private var destroyed = false

    private val attachStateListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            onViewAttached()
        }

        override fun onViewDetachedFromWindow(v: View) {
            onViewDetached()
        }
    }

    /**
     * Creates this controller and then its children. A second call does nothing, so a parent may
     * list a child that created itself earlier.
     */
    fun init() {
        if (created) return
        created = true
        // destroy clears [created], so a destroyed controller can be initialised again.
        destroyed = false
        onCreate()
        // Children are read only after onCreate has built them; a child that is already created is
        // skipped by its own guard.
        getChildControllers().forEach { it.init() }
        onChildrenCreated()
        // The listener is added only after the whole subtree is created, so onViewAttached never
        // comes before onChildrenCreated.
        view.addOnAttachStateChangeListener(attachStateListener)
        // A view that is already in a window gets no attach callback, so it is reported here.
        if (view.isAttachedToWindow) onViewAttached()
    }

    /** Destroys the children first, then this controller. Does nothing unless created. */
    open fun destroy() {
        // Calling destroy twice, or before init, does nothing.
        if (!created || destroyed) return
        destroyed = true
        // Removed first, so a detach during or after teardown does not reach onViewDetached;
        // destroy itself never calls it.
        view.removeOnAttachStateChangeListener(attachStateListener)
        // Children are destroyed before this controller, the reverse of init.
        getChildControllers().forEach { it.destroy() }
        onDestroy()
        created = false
    }

    /** Passes a window lifecycle event to this controller and its children. */
    fun dispatchLifecycleEvent(event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> return
        }
        // The parent handles every event first, so on pause and stop the children still run after
        // it.
        getChildControllers().forEach { it.dispatchLifecycleEvent(event) }
    }

    /** [change] holds the ActivityInfo.CONFIG_* bits that changed. */
    fun dispatchConfigurationChanged(change: Int) {
        onConfigurationChanged(change)
        getChildControllers().forEach { it.dispatchConfigurationChanged(change) }
    }

    fun dispatchSuperPowerModeChanged(superPowerMode: Boolean) {
        onSuperPowerModeChanged(superPowerMode)
        getChildControllers().forEach { it.dispatchSuperPowerModeChanged(superPowerMode) }
    }

    fun dispatchUserSwitched(newUserId: Int) {
        onUserSwitched(newUserId)
        getChildControllers().forEach { it.dispatchUserSwitched(newUserId) }
    }

    /** Read after [onCreate], so a subclass may build its children there. */
    protected open fun getChildControllers(): List<ControlCenterViewController<*>> = emptyList()

    protected open fun onCreate() {}
    protected open fun onChildrenCreated() {}
    protected open fun onStart() {}
    protected open fun onResume() {}
    protected open fun onPause() {}
    protected open fun onStop() {}
    protected open fun onViewAttached() {}
    protected open fun onViewDetached() {}
    protected open fun onConfigurationChanged(change: Int) {}
    protected open fun onSuperPowerModeChanged(superPowerMode: Boolean) {}
    protected open fun onUserSwitched(newUserId: Int) {}
    protected open fun onDestroy() {}
}
