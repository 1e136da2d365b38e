package miui.systemui.lifecycle

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Lifecycle of a plug-in component (see LifecycleActivity): the androidx registry plus the context
 * it is attached to and the state it was created from.
 */
class Lifecycle(owner: LifecycleOwner) : LifecycleRegistry(owner) {
    /**
     * Null until onAttach.
     */
    var context: Context? = null
        private set
    /**
     * Null before onCreate, and also when the component is created without saved state.
     */
    var savedInstanceState: Bundle? = null
        private set

    fun onAttach(context: Context) {
        this.context = context
    }

    fun onCreate(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
    }
}
