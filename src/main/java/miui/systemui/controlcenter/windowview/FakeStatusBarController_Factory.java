/*
 * Builds FakeStatusBarController instances for Dagger from five providers. The constructor and
 * create only store the providers. get() calls the status bar layout and resource helper providers
 * immediately. It wraps the main panel, window view and spread rows controller providers in
 * DoubleCheck.lazy, so each of those is first requested when get() is called on its wrapper, and
 * the result is then cached. newInstance forwards its arguments unchanged and in the same order to
 * the controller constructor, so it can also be used directly with values already in hand.
 */
package miui.systemui.controlcenter.windowview;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import android.widget.FrameLayout;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.controlcenter.panel.main.SpreadRowsController;
import miui.systemui.util.SystemUIResourcesHelper;

public final class FakeStatusBarController_Factory implements Factory<FakeStatusBarController> {
    private final Provider<FrameLayout> fakeStatusBarProvider;
    private final Provider<SystemUIResourcesHelper> sysUIResProvider;
    private final Provider<MainPanelController> mainPanelControllerProvider;
    private final Provider<ControlCenterWindowViewController> windowViewControllerProvider;
    private final Provider<SpreadRowsController> rowControllerProvider;

    /**
     * The argument order here is shared with create and newInstance. All five provider types
     * differ, so passing them in the wrong order does not compile.
     */
    public FakeStatusBarController_Factory(Provider<FrameLayout> fakeStatusBarProvider,
                                           Provider<SystemUIResourcesHelper> sysUIResProvider, Provider<MainPanelController> mainPanelControllerProvider,
                                           Provider<ControlCenterWindowViewController> windowViewControllerProvider,
                                           Provider<SpreadRowsController> rowControllerProvider) {
        this.fakeStatusBarProvider = fakeStatusBarProvider;
        this.sysUIResProvider = sysUIResProvider;
        this.mainPanelControllerProvider = mainPanelControllerProvider;
        this.windowViewControllerProvider = windowViewControllerProvider;
        this.rowControllerProvider = rowControllerProvider;
    }

    /**
     * Each call makes a new controller and calls the two plain providers again. Each Lazy wrapper
     * caches the first value it resolves, so one controller sees the same main panel, window view
     * and rows instance every time it reads a given wrapper.
     */
    @Override
    public FakeStatusBarController get() {
        // The main panel, window view and spread rows controllers go through DoubleCheck.lazy. The new
        // controller therefore holds wrappers for them, not instances created at this point.
        return newInstance(fakeStatusBarProvider.get(), sysUIResProvider.get(),
                DoubleCheck.lazy(mainPanelControllerProvider), DoubleCheck.lazy(windowViewControllerProvider),
                DoubleCheck.lazy(rowControllerProvider));
    }

    /**
     * Static shortcut for the constructor; no provider is resolved here.
     */
    public static FakeStatusBarController_Factory create(Provider<FrameLayout> fakeStatusBarProvider,
                                                         Provider<SystemUIResourcesHelper> sysUIResProvider, Provider<MainPanelController> mainPanelControllerProvider,
                                                         Provider<ControlCenterWindowViewController> windowViewControllerProvider, Provider<SpreadRowsController> rowControllerProvider) {
        return new FakeStatusBarController_Factory(fakeStatusBarProvider, sysUIResProvider, mainPanelControllerProvider, windowViewControllerProvider, rowControllerProvider);
    }

    /**
     * The status bar layout and resource helper are plain values here. The three controller
     * arguments must be dagger.Lazy wrappers.
     */
    public static FakeStatusBarController newInstance(FrameLayout fakeStatusBar,
                                                      SystemUIResourcesHelper sysUIRes, dagger.Lazy<MainPanelController> mainPanelController,
                                                      dagger.Lazy<ControlCenterWindowViewController> windowViewController,
                                                      dagger.Lazy<SpreadRowsController> rowController) {
        // No null checks or defaults are applied before the controller constructor runs.
        return new FakeStatusBarController(fakeStatusBar, sysUIRes, mainPanelController,
                windowViewController, rowController);
    }
}
