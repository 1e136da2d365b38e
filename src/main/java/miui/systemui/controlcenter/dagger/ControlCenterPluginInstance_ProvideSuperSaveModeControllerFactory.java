/*
 * Supplies SuperSaveModeController values to a Dagger graph. get() forwards to a static method
 * that asks ControlCenterPluginInstance for the controller and null-checks the result. The factory
 * keeps no state, so create() always returns one shared instance held by the nested holder class.
 */
package miui.systemui.controlcenter.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.android.systemui.plugins.miui.settings.SuperSaveModeController;

public final class ControlCenterPluginInstance_ProvideSuperSaveModeControllerFactory implements Factory<SuperSaveModeController> {

    /**
     * INSTANCE is built when this nested class is first initialized, on the first getInstance()
     * call. JVM class initialization runs that once, even across threads, with no explicit
     * locking.
     */
    public static final class InstanceHolder {
        private static final ControlCenterPluginInstance_ProvideSuperSaveModeControllerFactory INSTANCE = new ControlCenterPluginInstance_ProvideSuperSaveModeControllerFactory();

        private InstanceHolder() {
        }

        public static ControlCenterPluginInstance_ProvideSuperSaveModeControllerFactory getInstance() {
            return INSTANCE;
        }
    }

    public static ControlCenterPluginInstance_ProvideSuperSaveModeControllerFactory create() {
        return InstanceHolder.getInstance();
    }

    public static SuperSaveModeController provideSuperSaveModeController() {
        // The provider result passes through Preconditions.checkNotNullFromProvides before the cast; every get() call asks
        // ControlCenterPluginInstance again, so nothing is cached here.
        return Preconditions.checkNotNullFromProvides(ControlCenterPluginInstance.provideSuperSaveModeController());
    }

    /**
     * Calling the static method directly gives the same result as this instance path.
     */
    @Override
    public SuperSaveModeController get() {
        return provideSuperSaveModeController();
    }
}
