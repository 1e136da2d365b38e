package miui.systemui.controlcenter.brightness;

import a.a.c_2;

import com.android.systemui.plugins.ActivityStarter;

import javax.a.a_2;

import miui.systemui.controlcenter.windowview.GestureDispatcher;

/**
 * Provider that builds a new ToggleSliderController.Factory on every get(), pulling both
 * dependencies from their providers each time. Sharing an instance depends on the scope of the
 * binding that uses it.
 */
public final class ToggleSliderController_Factory_Factory implements c_2<ToggleSliderController.Factory> {
    private final a_2<GestureDispatcher> gestureDispatcherProvider;
    private final a_2<ActivityStarter> activityStarterProvider;

    public ToggleSliderController_Factory_Factory(a_2<GestureDispatcher> gestureDispatcherProvider, a_2<ActivityStarter> activityStarterProvider) {
        this.gestureDispatcherProvider = gestureDispatcherProvider;
        this.activityStarterProvider = activityStarterProvider;
    }

    @Override
    public ToggleSliderController.Factory get() {
        return newInstance(gestureDispatcherProvider.get(), activityStarterProvider.get());
    }

    public static ToggleSliderController_Factory_Factory create(a_2<GestureDispatcher> gestureDispatcherProvider, a_2<ActivityStarter> activityStarterProvider) {
        return new ToggleSliderController_Factory_Factory(gestureDispatcherProvider, activityStarterProvider);
    }

    /**
     * Direct construction, for callers that already hold both dependencies.
     */
    public static ToggleSliderController.Factory newInstance(GestureDispatcher gestureDispatcher, ActivityStarter activityStarter) {
        return new ToggleSliderController.Factory(gestureDispatcher, activityStarter);
    }
}
