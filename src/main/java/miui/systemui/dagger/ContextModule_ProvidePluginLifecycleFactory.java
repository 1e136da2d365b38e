/*
 * Dagger factory for the plugin Lifecycle, reading it from the ContextModule passed at
 * construction. get() defers to the static method, which calls the module on every request.
 */
package miui.systemui.dagger;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import androidx.lifecycle.Lifecycle;

public final class ContextModule_ProvidePluginLifecycleFactory implements Factory<Lifecycle> {
    private final ContextModule module;

    @Override
    public Lifecycle get() {
        return providePluginLifecycle(this.module);
    }

    public ContextModule_ProvidePluginLifecycleFactory(ContextModule contextModule) {
        this.module = contextModule;
    }

    public static ContextModule_ProvidePluginLifecycleFactory create(ContextModule contextModule) {
        return new ContextModule_ProvidePluginLifecycleFactory(contextModule);
    }

    public static Lifecycle providePluginLifecycle(ContextModule contextModule) {
        // A null Lifecycle from the module fails here with a NullPointerException instead of being
        // injected.
        return Preconditions.checkNotNull(contextModule.providePluginLifecycle());
    }
}
