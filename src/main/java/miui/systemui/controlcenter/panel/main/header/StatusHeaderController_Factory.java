/*
 * Builds a StatusHeaderController from the header frame layout, the Optional fake status bar
 * controller, a Context and a FakeStatusHeaderController. The first three are fetched on every
 * get(). The last is handed over as a dagger.Lazy, so it is created when the new controller first
 * calls get() on it, and that first result is then cached inside the wrapper.
 */
package miui.systemui.controlcenter.panel.main.header;

import android.content.Context;
import android.widget.FrameLayout;

import com.android.systemui.plugins.miui.controlcenter.FakeStatusBarViewController;

import java.util.Optional;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatusHeaderController_Factory implements Factory<StatusHeaderController> {
    private final Provider<FrameLayout> mainPanelHeaderProvider;
    private final Provider<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider;
    private final Provider<Context> sysUIContextProvider;
    /**
     * Stored unresolved. The constructor below gets only a wrapper around it, so creating a
     * StatusHeaderController here never creates a FakeStatusHeaderController by itself.
     */
    private final Provider<FakeStatusHeaderController> fakeStatusHeaderControllerProvider;

    public StatusHeaderController_Factory(Provider<FrameLayout> mainPanelHeaderProvider, Provider<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider, Provider<Context> sysUIContextProvider, Provider<FakeStatusHeaderController> fakeStatusHeaderControllerProvider) {
        this.mainPanelHeaderProvider = mainPanelHeaderProvider;
        this.optionalFakeStatusBarViewControllerProvider = optionalFakeStatusBarViewControllerProvider;
        this.sysUIContextProvider = sysUIContextProvider;
        this.fakeStatusHeaderControllerProvider = fakeStatusHeaderControllerProvider;
    }

    public static StatusHeaderController_Factory create(Provider<FrameLayout> mainPanelHeaderProvider, Provider<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider, Provider<Context> sysUIContextProvider, Provider<FakeStatusHeaderController> fakeStatusHeaderControllerProvider) {
        return new StatusHeaderController_Factory(mainPanelHeaderProvider, optionalFakeStatusBarViewControllerProvider, sysUIContextProvider, fakeStatusHeaderControllerProvider);
    }

    /**
     * Takes a dagger.Lazy rather than a plain instance, and passes it to the constructor without
     * resolving it.
     */
    public static StatusHeaderController newInstance(FrameLayout frameLayout, Optional<FakeStatusBarViewController> optional, Context context, dagger.Lazy<FakeStatusHeaderController> fakeStatusHeaderController) {
        return new StatusHeaderController(frameLayout, optional, context, fakeStatusHeaderController);
    }

    /**
     * Every get() wraps the provider in a new Lazy, so two controllers built here do not share a
     * cached FakeStatusHeaderController through the wrapper.
     */
    @Override
    public StatusHeaderController get() {
        // Only the fake status header dependency is passed as a lazy wrapper. Resolving it here
        // with get() could loop back through FakeStatusHeaderController_Factory, which needs this
        // type.
        return newInstance(this.mainPanelHeaderProvider.get(), this.optionalFakeStatusBarViewControllerProvider.get(), this.sysUIContextProvider.get(), DoubleCheck.lazy(this.fakeStatusHeaderControllerProvider));
    }
}
