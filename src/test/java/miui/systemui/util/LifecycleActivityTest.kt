/*
 * Checks that LifecycleActivity sends each lifecycle event exactly once, in order, over a full run
 * from create to destroy under Robolectric.
 */
package miui.systemui.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecycleActivityTest {
    @Test
    fun observersSeeEachCallbackOnce() {
        val controller = Robolectric.buildActivity(LifecycleActivity::class.java)
        val events = ArrayList<Lifecycle.Event>()
        // The observer is added before setup so it sees ON_CREATE; a repeated entry in the list
        // would mean an event was sent twice.
        controller.get().lifecycle.addObserver(LifecycleEventObserver { _, event -> events += event })
        controller.setup().pause().stop().destroy()
        assertEquals(
            listOf(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME,
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY),
            events
        )
    }
}
