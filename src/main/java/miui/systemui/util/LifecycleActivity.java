/*
 * An Activity that drives its own Lifecycle object from the platform callbacks, so components
 * observing it as a LifecycleOwner see the create, start, resume, pause, stop and destroy events.
 * Each callback sends its event before it calls the superclass method.
 */
package miui.systemui.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.lifecycle.LifecycleOwner;

import miui.systemui.lifecycle.Lifecycle;

public class LifecycleActivity extends Activity implements LifecycleOwner {
    /**
     * Built with this activity at construction. Because getLifecycle returns it, it must be a
     * subtype of the androidx Lifecycle that LifecycleOwner requires.
     */
    private final Lifecycle lifecycle = new Lifecycle(this);

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity is attached and the saved state passed on before ON_CREATE is sent, and all
        // of this happens before the superclass onCreate runs.
        lifecycle.onAttach(this);
        lifecycle.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_CREATE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        // The framework's version calls the one-argument onCreate, which sets up the lifecycle.
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onDestroy() {
        lifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        lifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        lifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME);
        super.onResume();
    }

    @Override
    public void onStart() {
        lifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_START);
        super.onStart();
    }

    @Override
    public void onStop() {
        lifecycle.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP);
        super.onStop();
    }
}
