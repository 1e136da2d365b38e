package miui.systemui.dagger;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import dagger.Module;
import dagger.Provides;

import miui.systemui.autodensity.AutoDensityController;
import miui.systemui.autodensity.AutoDensityControllerImpl;
import miui.systemui.dagger.qualifiers.SystemUI;
import miui.systemui.plugins.PluginInstanceManager;

/**
 * The contexts of the plug-in component: the plug-in's own, and the host's, which is set after
 * the component is built and so is read each time it is asked for.
 */
@Module
public class ContextModule {
    private final Context mPluginContext;
    private Context mSysUIContext;

    public ContextModule(Context pluginContext) {
        mPluginContext = pluginContext;
    }

    /**
     * Must run before anything reads the host context. Until then provideSysUIContext returns
     * null, and a singleton such as SystemUIResourcesHelper built from it keeps that null.
     */
    public void setSysUIContext(Context sysUIContext) {
        mSysUIContext = sysUIContext;
    }

    @Provides
    public Context providePluginContext() {
        return mPluginContext;
    }

    @Provides
    @SystemUI
    public Context provideSysUIContext() {
        // Read at each call, so what a consumer gets depends on when it asks.
        return mSysUIContext;
    }

    @Provides
    public AutoDensityController provideAutoDensityController() {
        return AutoDensityControllerImpl.INSTANCE;
    }

    /** Created when the first plug-in starts, destroyed when the last one ends. */
    @Provides
    public Lifecycle providePluginLifecycle() {
        return PluginInstanceManager.INSTANCE.getLifecycle();
    }
}
