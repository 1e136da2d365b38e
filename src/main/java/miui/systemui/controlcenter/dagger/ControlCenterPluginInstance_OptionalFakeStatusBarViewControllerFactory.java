/*
 * Supplies the Optional fake status bar view controller for injection by calling the static
 * ControlCenterPluginInstance.optionalFakeStatusBarViewController() and rejecting a null result.
 * create() always returns one shared instance, which is fine because the factory holds no state,
 * and get() just forwards to the static method.
 */
package miui.systemui.controlcenter.dagger;

import com.android.systemui.plugins.miui.controlcenter.FakeStatusBarViewController;

import java.util.Optional;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ControlCenterPluginInstance_OptionalFakeStatusBarViewControllerFactory implements Factory<Optional<FakeStatusBarViewController>> {
    public static ControlCenterPluginInstance_OptionalFakeStatusBarViewControllerFactory create() {
        return ControlCenterPluginInstance_OptionalFakeStatusBarViewControllerFactory.InstanceHolder.INSTANCE;
    }

    /**
     * The result is routed through Preconditions.checkNotNullFromProvides on each call. Nothing is cached here.
     */
    public static Optional<FakeStatusBarViewController> optionalFakeStatusBarViewController() {
        return Preconditions.checkNotNullFromProvides(ControlCenterPluginInstance.optionalFakeStatusBarViewController());
    }

    @Override
    public Optional<FakeStatusBarViewController> get() {
        return optionalFakeStatusBarViewController();
    }

    public static final class InstanceHolder {
        /**
         * The holder class is initialized only when INSTANCE is first read. JVM class
         * initialization runs once across all threads, so every create() call sees the same
         * object.
         */
        private static final ControlCenterPluginInstance_OptionalFakeStatusBarViewControllerFactory INSTANCE = new ControlCenterPluginInstance_OptionalFakeStatusBarViewControllerFactory();

        private InstanceHolder() {
        }
    }
}
