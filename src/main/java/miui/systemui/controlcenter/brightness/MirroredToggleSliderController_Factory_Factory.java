/*
 * Dagger factory that builds MirroredToggleSliderController.Factory from providers for the gesture
 * dispatcher and the activity starter. create only stores the providers. get asks both providers
 * when it is called and hands the results to newInstance.
 */
package miui.systemui.controlcenter.brightness;

import dagger.internal.Factory;

import com.android.systemui.plugins.ActivityStarter;

import javax.inject.Provider;

import miui.systemui.controlcenter.windowview.GestureDispatcher;

public final class MirroredToggleSliderController_Factory_Factory implements Factory<MirroredToggleSliderController.Factory> {
    private final Provider<GestureDispatcher> gestureDispatcherProvider;
    private final Provider<ActivityStarter> activityStarterProvider;

    public MirroredToggleSliderController_Factory_Factory(Provider<GestureDispatcher> gestureDispatcherProvider, Provider<ActivityStarter> activityStarterProvider) {
        this.gestureDispatcherProvider = gestureDispatcherProvider;
        this.activityStarterProvider = activityStarterProvider;
    }

    @Override
    public MirroredToggleSliderController.Factory get() {
        // A new Factory is built on each call; whether its dependencies are new as well depends on
        // how the providers are scoped.
        return newInstance(gestureDispatcherProvider.get(), activityStarterProvider.get());
    }

    public static MirroredToggleSliderController_Factory_Factory create(Provider<GestureDispatcher> gestureDispatcherProvider, Provider<ActivityStarter> activityStarterProvider) {
        return new MirroredToggleSliderController_Factory_Factory(gestureDispatcherProvider, activityStarterProvider);
    }

    /**
     * Lets callers build the Factory from dependencies they already have, without providers.
     */
    public static MirroredToggleSliderController.Factory newInstance(GestureDispatcher gestureDispatcher, ActivityStarter activityStarter) {
        return new MirroredToggleSliderController.Factory(gestureDispatcher, activityStarter);
    }
}
