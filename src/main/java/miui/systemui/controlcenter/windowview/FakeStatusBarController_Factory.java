package miui.systemui.controlcenter.windowview;

import a.a.b_2;
import a.a.c_2;

import android.widget.FrameLayout;

import javax.a.a_2;

import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.controlcenter.panel.main.SpreadRowsController;
import miui.systemui.util.SystemUIResourcesHelper;

/**
 * Builds a FakeStatusBarController. The status bar view and resource helper are resolved right
 * away, and the three controllers are passed as wrappers.
 */
public final class FakeStatusBarController_Factory implements c_2<FakeStatusBarController> {
    private final a_2<FrameLayout> fakeStatusBarProvider;
    private final a_2<SystemUIResourcesHelper> sysUIResProvider;
    private final a_2<MainPanelController> mainPanelControllerProvider;
    private final a_2<ControlCenterWindowViewController> windowViewControllerProvider;
    private final a_2<SpreadRowsController> rowControllerProvider;

    public FakeStatusBarController_Factory(a_2<FrameLayout> fakeStatusBarProvider,
                                           a_2<SystemUIResourcesHelper> sysUIResProvider, a_2<MainPanelController> mainPanelControllerProvider,
                                           a_2<ControlCenterWindowViewController> windowViewControllerProvider,
                                           a_2<SpreadRowsController> rowControllerProvider) {
        this.fakeStatusBarProvider = fakeStatusBarProvider;
        this.sysUIResProvider = sysUIResProvider;
        this.mainPanelControllerProvider = mainPanelControllerProvider;
        this.windowViewControllerProvider = windowViewControllerProvider;
        this.rowControllerProvider = rowControllerProvider;
    }

    @Override
    public FakeStatusBarController get() {
        // The main panel, window view and spread rows controllers go through b_2.b. The new
        // controller therefore holds wrappers for them, not instances created at this point.
        return newInstance(fakeStatusBarProvider.get(), sysUIResProvider.get(),
                b_2.b(mainPanelControllerProvider), b_2.b(windowViewControllerProvider),
                b_2.b(rowControllerProvider));
    }

    /**
     * The argument order must match the constructor, since all five parameters are passed by
     * position.
     */
    public static FakeStatusBarController_Factory create(a_2<FrameLayout> fakeStatusBarProvider,
                                                         a_2<SystemUIResourcesHelper> sysUIResProvider, a_2<MainPanelController> mainPanelControllerProvider,
                                                         a_2<ControlCenterWindowViewController> windowViewControllerProvider, a_2<SpreadRowsController> rowControllerProvider) {
        return new FakeStatusBarController_Factory(fakeStatusBarProvider, sysUIResProvider, mainPanelControllerProvider, windowViewControllerProvider, rowControllerProvider);
    }

    /**
     * The status bar layout and resource helper are plain values here. The three controller
     * arguments must be a.a_2 wrappers.
     */
    public static FakeStatusBarController newInstance(FrameLayout fakeStatusBar,
                                                      SystemUIResourcesHelper sysUIRes, a.a_2<MainPanelController> mainPanelController,
                                                      a.a_2<ControlCenterWindowViewController> windowViewController,
                                                      a.a_2<SpreadRowsController> rowController) {
        return new FakeStatusBarController(fakeStatusBar, sysUIRes, mainPanelController,
                windowViewController, rowController);
    }
}
