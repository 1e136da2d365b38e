/*
 * Dagger factory that builds ToggleSliderController.Factory from providers for the gesture
 * dispatcher and the activity starter. create only stores the providers, and get resolves both and
 * passes them to newInstance.
 */
package miui.systemui.controlcenter.brightness;

import dagger.internal.Factory;

import com.android.systemui.plugins.ActivityStarter;

import javax.inject.Provider;

import miui.systemui.controlcenter.windowview.GestureDispatcher;

public final class ToggleSliderController_Factory_Factory implements Factory<ToggleSliderController.Factory> {
    private final Provider<GestureDispatcher> gestureDispatcherProvider;
    private final Provider<ActivityStarter> activityStarterProvider;

    public ToggleSliderController_Factory_Factory(Provider<GestureDispatcher> gestureDispatcherProvider, Provider<ActivityStarter> activityStarterProvider) {
        this.gestureDispatcherProvider = gestureDispatcherProvider;
        this.activityStarterProvider = activityStarterProvider;
    }

    @Override
    public ToggleSliderController.Factory get() {
        // A new Factory is built on each call; whether its dependencies are new as well depends on
        // how the providers are scoped.
        return newInstance(gestureDispatcherProvider.get(), activityStarterProvider.get());
    }

    public static ToggleSliderController_Factory_Factory create(Provider<GestureDispatcher> gestureDispatcherProvider, Provider<ActivityStarter> activityStarterProvider) {
        return new ToggleSliderController_Factory_Factory(gestureDispatcherProvider, activityStarterProvider);
    }

    /**
     * Builds the Factory directly from dependencies that are already resolved.
     */
    public static ToggleSliderController.Factory newInstance(GestureDispatcher gestureDispatcher, ActivityStarter activityStarter) {
        return new ToggleSliderController.Factory(gestureDispatcher, activityStarter);
    }
}
