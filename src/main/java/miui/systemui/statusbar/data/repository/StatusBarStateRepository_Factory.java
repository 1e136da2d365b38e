/*
 * Dagger factory that builds a StatusBarStateRepository from a coroutine scope and a status bar
 * state controller. create and the constructor only store the two providers. Each get call asks
 * both providers for a value and hands them to newInstance, which calls the repository
 * constructor, so every get call yields a new repository.
 */
package miui.systemui.statusbar.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.android.systemui.plugins.statusbar.StatusBarStateController;

import kotlinx.coroutines.CoroutineScope;

/**
 * Factory class for a {@link StatusBarStateRepository}
 */
public final class StatusBarStateRepository_Factory implements Factory<StatusBarStateRepository> {

    @Override
    public StatusBarStateRepository get() {
        // The scope is fetched before the controller, which matches the parameter order of
        // newInstance.
        return newInstance(scopeProvider.get(), statusBarStateControllerProvider.get());
    }

    /**
     * Factory constructor method.
     */
    public static StatusBarStateRepository_Factory create(
            Provider<CoroutineScope> scopeProvider,
            Provider<StatusBarStateController> statusBarStateControllerProvider) {
        return new StatusBarStateRepository_Factory(scopeProvider, statusBarStateControllerProvider);
    }

    /**
     * Constructor for use with a factory class that provides all required dependencies to a {@link
     * StatusBarStateRepository}.
     */
    public static StatusBarStateRepository newInstance(
            CoroutineScope scope, StatusBarStateController statusBarStateController) {
        return new StatusBarStateRepository(scope, statusBarStateController);
    }

    /**
     * Set once in the constructor and queried again on every get call.
     */
    private final Provider<CoroutineScope> scopeProvider;

    private final Provider<StatusBarStateController> statusBarStateControllerProvider;

    /**
     * Public so generated component code can build the factory directly, just as create does.
     */
    public StatusBarStateRepository_Factory(
            Provider<CoroutineScope> scopeProvider,
            Provider<StatusBarStateController> statusBarStateControllerProvider) {
        this.scopeProvider = scopeProvider;
        this.statusBarStateControllerProvider = statusBarStateControllerProvider;
    }
}
