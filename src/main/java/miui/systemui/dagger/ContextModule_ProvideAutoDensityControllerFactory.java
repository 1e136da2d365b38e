/*
 * Dagger factory that supplies an AutoDensityController by asking the ContextModule it was built
 * with. Both get() and the static provide method delegate to the module, so each call returns
 * whatever the module returns at that moment.
 */
package miui.systemui.dagger;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import miui.systemui.autodensity.AutoDensityController;

public final class ContextModule_ProvideAutoDensityControllerFactory implements Factory<AutoDensityController> {
    private final ContextModule module;

    @Override
    public AutoDensityController get() {
        return provideAutoDensityController(this.module);
    }

    public ContextModule_ProvideAutoDensityControllerFactory(ContextModule contextModule) {
        this.module = contextModule;
    }

    public static ContextModule_ProvideAutoDensityControllerFactory create(ContextModule contextModule) {
        return new ContextModule_ProvideAutoDensityControllerFactory(contextModule);
    }

    public static AutoDensityController provideAutoDensityController(ContextModule contextModule) {
        // checkNotNull throws a NullPointerException if the module returns null, so a null
        // controller never enters the graph.
        return Preconditions.checkNotNull(contextModule.provideAutoDensityController());
    }
}
