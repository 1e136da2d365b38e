package miui.systemui.util

import android.os.Bundle
import android.os.PersistableBundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LifecycleActivityTest {
    @Test
    fun observersSeeEachCallbackOnceThroughThePersistableCreate() {
        val controller = Robolectric.buildActivity(LifecycleActivity::class.java)
        val activity = controller.get()
        val events = ArrayList<Lifecycle.Event>()
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event -> events += event })
        // What the framework does for a persistableMode activity: attach, then the two-argument onCreate.
        ActivityController::class.java.getDeclaredMethod("attach", Bundle::class.java)
            .apply { isAccessible = true }.invoke(controller, null)
        InstrumentationRegistry.getInstrumentation().callActivityOnCreate(activity, null, PersistableBundle())
        controller.start().resume().pause().stop().destroy()
        assertEquals(
            listOf(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME,
                Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY),
            events
        )
        assertEquals(activity, activity.lifecycle.context)
    }
}
