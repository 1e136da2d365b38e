/*
 * Stateless Dagger factory for SuperSaveModeController. create always returns the same instance
 * held by the nested holder, and each get call fetches the controller again from the
 * PluginSharedModule singleton.
 */
package miui.systemui.plugins;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import com.android.systemui.plugins.miui.settings.SuperSaveModeController;

public final class PluginSharedModule_ProvidesSuperSaveModeControllerFactory implements Factory<SuperSaveModeController> {

    public static final class InstanceHolder {
        /**
         * Built on first access to InstanceHolder, so no instance exists until create is called.
         */
        private static final PluginSharedModule_ProvidesSuperSaveModeControllerFactory INSTANCE = new PluginSharedModule_ProvidesSuperSaveModeControllerFactory();

        private InstanceHolder() {
        }

        public static PluginSharedModule_ProvidesSuperSaveModeControllerFactory getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public SuperSaveModeController get() {
        return providesSuperSaveModeController();
    }

    public static PluginSharedModule_ProvidesSuperSaveModeControllerFactory create() {
        return InstanceHolder.getInstance();
    }

    public static SuperSaveModeController providesSuperSaveModeController() {
        // A null controller from the module triggers a NullPointerException here, not later at the
        // injection site.
        return Preconditions.checkNotNull(PluginSharedModule.INSTANCE.providesSuperSaveModeController());
    }
}
