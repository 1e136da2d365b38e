/*
 * Builds the plug-in's shared root graph from one ContextModule and one DependencyProvider. The
 * constructor turns each module method or factory into a provider and creates nothing until
 * something asks. Handlers, delayable executors, the broadcast dispatcher, haptics, resources
 * helper, talk-back and status ext are cached per component. Contexts, lifecycle, host services,
 * the plain executors and the smart home are looked up or made at each get.
 * ControlCenterComponentImpl reads the package-private provider fields directly, so every
 * control-center component shares these cached instances.
 */
package miui.systemui.dagger;

import android.content.Context;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;

import com.android.systemui.plugins.ActivityStarter;
import com.android.systemui.plugins.miui.settings.SuperSaveModeController;

import java.util.Optional;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import miui.systemui.autodensity.AutoDensityController;
import miui.systemui.broadcast.BroadcastDispatcher;
import miui.systemui.controlcenter.ControlCenterStatusExt;
import miui.systemui.controlcenter.ControlCenterStatusExt_Factory;
import miui.systemui.controlcenter.dagger.ControlCenterComponent;
import miui.systemui.devicecontrols.DeviceControlsPresenter;
import miui.systemui.plugins.PluginSharedModule_ProvidesActivityStarterFactory;
import miui.systemui.plugins.PluginSharedModule_ProvidesSuperSaveModeControllerFactory;
import miui.systemui.smarthome.MiuiControlsView;
import miui.systemui.smarthome.MiuiControlsView_MembersInjector;
import miui.systemui.smarthome.MiuiSmartHome;
import miui.systemui.util.HapticFeedback;
import miui.systemui.util.SystemUIResourcesHelper;
import miui.systemui.util.TalkBackController;
import miui.systemui.util.TalkBackController_Factory;
import miui.systemui.util.concurrency.DelayableExecutor;

/**
 * PluginComponent written the way dagger would generate it (the build runs no annotation
 * processor): every binding is a Provider built from the checked-in factories or the module
 * methods, the singletons wrapped in DoubleCheck. The subcomponent (ControlCenterComponentImpl)
 * reads the providers below.
 */
public final class DaggerPluginComponent implements PluginComponent {
    final Provider<Context> pluginContextProvider;
    /** @SystemUI */
    final Provider<Context> sysUIContextProvider;
    final Provider<AutoDensityController> autoDensityControllerProvider;
    final Provider<Lifecycle> pluginLifecycleProvider;
    final Provider<ActivityStarter> activityStarterProvider;
    final Provider<SuperSaveModeController> superSaveModeControllerProvider;
    /** @Main */
    final Provider<Handler> mainHandlerProvider;
    /** @Background */
    final Provider<Handler> bgHandlerProvider;
    /** @Main */
    final Provider<DelayableExecutor> mainDelayableExecutorProvider;
    /** @Background */
    final Provider<DelayableExecutor> bgDelayableExecutorProvider;
    /** @Main */
    final Provider<Executor> mainExecutorProvider;
    /** @Background */
    final Provider<Executor> bgExecutorProvider;
    final Provider<BroadcastDispatcher> broadcastDispatcherProvider;
    final Provider<HapticFeedback> hapticFeedbackProvider;
    final Provider<SystemUIResourcesHelper> systemUIResourcesHelperProvider;
    final Provider<TalkBackController> talkBackControllerProvider;
    final Provider<ControlCenterStatusExt> controlCenterStatusExtProvider;
    /** Unscoped: each injected plug-in gets its own smart home, which it destroys. */
    final Provider<MiuiSmartHome> miuiSmartHomeProvider;
    /**
     * Wraps a newly created smart home in Optional.of at each get, so this provider never returns
     * an empty Optional.
     */
    final Provider<Optional<MiuiSmartHome>> optionalMiuiSmartHomeProvider;
    private final dagger.MembersInjector<MiuiControlsView> miuiControlsViewMembersInjector;

    /**
     * Lambdas read the other fields only at get time, but the factory and injector calls below
     * read a field at once. That is why pluginContextProvider is assigned before the talk-back
     * factory, and optionalMiuiSmartHomeProvider before the injector; reversing either order would
     * hand them null.
     */
    private DaggerPluginComponent(ContextModule contextModule, DependencyProvider dependencyProvider) {
        pluginContextProvider = contextModule::providePluginContext;
        // A method reference, not a stored value: each get returns what ContextModule holds at
        // that moment, so a host context set after build is visible to later gets.
        sysUIContextProvider = contextModule::provideSysUIContext;
        autoDensityControllerProvider = ContextModule_ProvideAutoDensityControllerFactory.create(contextModule);
        pluginLifecycleProvider = ContextModule_ProvidePluginLifecycleFactory.create(contextModule);
        activityStarterProvider = PluginSharedModule_ProvidesActivityStarterFactory.create();
        superSaveModeControllerProvider = PluginSharedModule_ProvidesSuperSaveModeControllerFactory.create();
        mainHandlerProvider = singleton(dependencyProvider::provideMainHandler);
        // Cached, so the background HandlerThread is started once per component; without
        // DoubleCheck, every get would start another thread.
        bgHandlerProvider = singleton(dependencyProvider::provideBgHandler);
        // Built on the cached main handler, and cached itself, so every main delayable executor
        // posts to that one handler.
        mainDelayableExecutorProvider = singleton(
                () -> dependencyProvider.provideMainDelayableExecutor(mainHandlerProvider.get()));
        bgDelayableExecutorProvider = singleton(
                () -> dependencyProvider.provideBgDelayableExecutor(bgHandlerProvider.get()));
        // Unscoped, but provideMainExecutor returns the cached delayable executor itself, so every
        // get yields the same object.
        mainExecutorProvider = () -> dependencyProvider.provideMainExecutor(mainDelayableExecutorProvider.get());
        bgExecutorProvider = () -> dependencyProvider.provideBgExecutor(bgDelayableExecutorProvider.get());
        broadcastDispatcherProvider = singleton(
                () -> dependencyProvider.provideBroadcastDispatcher(pluginContextProvider.get()));
        hapticFeedbackProvider = singleton(
                () -> dependencyProvider.provideHapticFeedback(pluginContextProvider.get(), bgHandlerProvider.get()));
        // Built on first use with the host context ContextModule holds at that moment, null
        // included, and never rebuilt afterwards.
        systemUIResourcesHelperProvider = singleton(
                () -> dependencyProvider.provideSystemUIResourcesHelper(sysUIContextProvider.get()));
        talkBackControllerProvider = DoubleCheck.provider(TalkBackController_Factory.create(pluginContextProvider));
        controlCenterStatusExtProvider = DoubleCheck.provider(ControlCenterStatusExt_Factory.create());
        // Unscoped: each get makes a new smart home. Its supplier creates a presenter on demand,
        // which is an empty Optional on a device without the controls feature.
        miuiSmartHomeProvider = () -> new MiuiSmartHome(pluginContextProvider.get(), () -> DeviceControlsPresenter
                .create(pluginContextProvider.get(), activityStarterProvider.get()));
        optionalMiuiSmartHomeProvider = () -> Optional.of(miuiSmartHomeProvider.get());
        // The injector keeps the Optional provider, so each inject call puts a new smart home into
        // the view.
        miuiControlsViewMembersInjector = MiuiControlsView_MembersInjector.create(optionalMiuiSmartHomeProvider);
    }

    private static <T> Provider<T> singleton(dagger.internal.Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public SystemUIResourcesHelper getSystemUIResourcesHelper() {
        return systemUIResourcesHelperProvider.get();
    }

    @Override
    public void inject(MiuiControlsView miuiControlsView) {
        miuiControlsViewMembersInjector.injectMembers(miuiControlsView);
    }

    @Override
    public ControlCenterComponent.Factory controlCenterComponentFactory() {
        // Every create call makes a new component with its own window graph for that plug-in,
        // sharing this component's singletons.
        return plugin -> new ControlCenterComponentImpl(this, plugin);
    }

    public static final class Builder {
        private ContextModule contextModule;
        private DependencyProvider dependencyProvider;

        private Builder() {
        }

        public Builder contextModule(ContextModule contextModule) {
            // A null module is rejected here at once, rather than failing later in build.
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }

        public Builder dependencyProvider(DependencyProvider dependencyProvider) {
            this.dependencyProvider = Preconditions.checkNotNull(dependencyProvider);
            return this;
        }

        public PluginComponent build() {
            // A missing ContextModule throws here; a missing DependencyProvider is replaced with a
            // default instance just below.
            Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
            if (dependencyProvider == null) {
                dependencyProvider = new DependencyProvider();
            }
            return new DaggerPluginComponent(contextModule, dependencyProvider);
        }
    }
}
