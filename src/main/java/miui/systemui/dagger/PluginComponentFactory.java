/*
 * Holds one process-wide PluginComponentFactory that wraps the given context in a ContextModule
 * and builds the Dagger PluginComponent from it. A create overload must run first, or getInstance
 * and getPluginComponent return null. After the first create, later calls build nothing new.
 */
package miui.systemui.dagger;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Objects;

import miui.systemui.util.ContextUtils;

public class PluginComponentFactory {
    private ContextModule mContextModule;
    private PluginComponent mPluginComponent;
    static PluginComponentFactory sFactory;

    public static void create(@NonNull Context context) {
        Objects.requireNonNull(context);
        // The first context wins; repeat calls, even with a different context, return here.
        if (sFactory != null) {
            return;
        }
        ContextUtils.INSTANCE.clearDrawableConstructorCache();
        PluginComponentFactory pluginComponentFactory = new PluginComponentFactory();
        // The static field is set before the component is built, so the instance exists even while
        // bindPluginComponent runs.
        sFactory = pluginComponentFactory;
        pluginComponentFactory.bindPluginComponent(context);
    }

    public static void create(@NonNull Context sysUIContext, @NonNull Context pluginContext) {
        Objects.requireNonNull(sysUIContext);
        // After this call sFactory is non-null, so the next line can reach its module; the SysUI
        // context is set again on every call.
        create(pluginContext);
        sFactory.mContextModule.setSysUIContext(sysUIContext);
    }

    private void bindPluginComponent(Context context) {
        this.mContextModule = new ContextModule(context);

        this.mPluginComponent = DaggerPluginComponent.builder()
                .contextModule(mContextModule)
                .dependencyProvider(new DependencyProvider())
                .build();
    }

    public static PluginComponentFactory getInstance() {
        return sFactory;
    }

    public PluginComponent getPluginComponent() {
        return this.mPluginComponent;
    }
}
