package miui.systemui.controlcenter.panel.main.header;

import android.content.Context;
import android.widget.FrameLayout;

import com.android.systemui.plugins.miui.controlcenter.FakeStatusBarViewController;

import java.util.Optional;

import t1.b;
import t1.c_2;

import u1.a_2;

/**
 * Factory for StatusHeaderController. It takes a FakeStatusHeaderController provider, while
 * FakeStatusHeaderController_Factory takes a StatusHeaderController provider, which forms a cycle.
 */
public final class StatusHeaderController_Factory implements c_2<StatusHeaderController> {
    private final a_2<FrameLayout> mainPanelHeaderProvider;
    private final a_2<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider;
    private final a_2<Context> sysUIContextProvider;
    private final a_2<FakeStatusHeaderController> fakeStatusHeaderControllerProvider;

    public StatusHeaderController_Factory(a_2<FrameLayout> mainPanelHeaderProvider, a_2<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider, a_2<Context> sysUIContextProvider, a_2<FakeStatusHeaderController> fakeStatusHeaderControllerProvider) {
        this.mainPanelHeaderProvider = mainPanelHeaderProvider;
        this.optionalFakeStatusBarViewControllerProvider = optionalFakeStatusBarViewControllerProvider;
        this.sysUIContextProvider = sysUIContextProvider;
        this.fakeStatusHeaderControllerProvider = fakeStatusHeaderControllerProvider;
    }

    public static StatusHeaderController_Factory create(a_2<FrameLayout> mainPanelHeaderProvider, a_2<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider, a_2<Context> sysUIContextProvider, a_2<FakeStatusHeaderController> fakeStatusHeaderControllerProvider) {
        return new StatusHeaderController_Factory(mainPanelHeaderProvider, optionalFakeStatusBarViewControllerProvider, sysUIContextProvider, fakeStatusHeaderControllerProvider);
    }

    /**
     * fakeStatusHeaderController is an s1.a_2 handle, not an instance. That keeps this constructor
     * from needing a built FakeStatusHeaderController.
     */
    public static StatusHeaderController newInstance(FrameLayout frameLayout, Optional<FakeStatusBarViewController> optional, Context context, s1.a_2<FakeStatusHeaderController> fakeStatusHeaderController) {
        return new StatusHeaderController(frameLayout, optional, context, fakeStatusHeaderController);
    }

    @Override
    public StatusHeaderController get() {
        // Only the fake status header dependency is passed as a b.a wrapper. Resolving it here
        // with get() could loop back through FakeStatusHeaderController_Factory, which needs this
        // type.
        return newInstance(this.mainPanelHeaderProvider.get(), this.optionalFakeStatusBarViewControllerProvider.get(), this.sysUIContextProvider.get(), b.a(this.fakeStatusHeaderControllerProvider));
    }
}
