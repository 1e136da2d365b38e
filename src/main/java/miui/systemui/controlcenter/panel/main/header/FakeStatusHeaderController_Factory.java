package miui.systemui.controlcenter.panel.main.header;

import android.widget.FrameLayout;

import com.android.systemui.plugins.miui.controlcenter.FakeStatusBarViewController;

import java.util.Optional;

import miui.systemui.controlcenter.panel.main.MainPanelModeController;
import miui.systemui.controlcenter.windowview.ControlCenterExpandController;

import t1.b;
import t1.c_2;

import u1.a_2;

/**
 * Factory for FakeStatusHeaderController. StatusHeaderController_Factory takes a
 * FakeStatusHeaderController provider in return, so these two types refer to each other.
 */
public final class FakeStatusHeaderController_Factory implements c_2<FakeStatusHeaderController> {
    private final a_2<FrameLayout> mainPanelHeaderProvider;
    private final a_2<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider;
    private final a_2<StatusHeaderController> statusHeaderControllerProvider;
    private final a_2<ControlCenterExpandController> expandControllerProvider;
    private final a_2<MainPanelModeController> mainPanelModeControllerProvider;

    public FakeStatusHeaderController_Factory(a_2<FrameLayout> mainPanelHeaderProvider, a_2<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider, a_2<StatusHeaderController> statusHeaderControllerProvider, a_2<ControlCenterExpandController> expandControllerProvider, a_2<MainPanelModeController> mainPanelModeControllerProvider) {
        this.mainPanelHeaderProvider = mainPanelHeaderProvider;
        this.optionalFakeStatusBarViewControllerProvider = optionalFakeStatusBarViewControllerProvider;
        this.statusHeaderControllerProvider = statusHeaderControllerProvider;
        this.expandControllerProvider = expandControllerProvider;
        this.mainPanelModeControllerProvider = mainPanelModeControllerProvider;
    }

    public static FakeStatusHeaderController_Factory create(a_2<FrameLayout> mainPanelHeaderProvider, a_2<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider, a_2<StatusHeaderController> statusHeaderControllerProvider, a_2<ControlCenterExpandController> expandControllerProvider, a_2<MainPanelModeController> mainPanelModeControllerProvider) {
        return new FakeStatusHeaderController_Factory(mainPanelHeaderProvider, optionalFakeStatusBarViewControllerProvider, statusHeaderControllerProvider, expandControllerProvider, mainPanelModeControllerProvider);
    }

    /**
     * The last three arguments are s1.a_2 handles, not resolved objects. Callers must pass the
     * wrappers, not instances.
     */
    public static FakeStatusHeaderController newInstance(FrameLayout frameLayout, Optional<FakeStatusBarViewController> optional, s1.a_2<StatusHeaderController> statusHeaderController, s1.a_2<ControlCenterExpandController> expandController, s1.a_2<MainPanelModeController> mainPanelModeController) {
        return new FakeStatusHeaderController(frameLayout, optional, statusHeaderController, expandController, mainPanelModeController);
    }

    @Override
    public FakeStatusHeaderController get() {
        // The frame layout and Optional are resolved right away. The status header, expand and
        // mode controllers are passed as b.a wrappers of their providers and are not resolved
        // here. If statusHeaderControllerProvider.get() were called here instead, it could recurse
        // back into this factory through StatusHeaderController_Factory.
        return newInstance(this.mainPanelHeaderProvider.get(), this.optionalFakeStatusBarViewControllerProvider.get(), b.a(this.statusHeaderControllerProvider), b.a(this.expandControllerProvider), b.a(this.mainPanelModeControllerProvider));
    }
}
