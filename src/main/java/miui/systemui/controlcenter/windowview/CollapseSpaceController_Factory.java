package miui.systemui.controlcenter.windowview;

import a.a.b_2;
import a.a.c_2;

import javax.a.a_2;

import miui.systemui.controlcenter.panel.SecondaryPanelRouter;

/**
 * Builds a CollapseSpaceController. The window view is resolved on each get(), while the secondary
 * panel router and window view controller are passed as wrappers.
 */
public final class CollapseSpaceController_Factory implements c_2<CollapseSpaceController> {
    private final a_2<ControlCenterWindowViewImpl> windowViewProvider;
    private final a_2<SecondaryPanelRouter> secondaryPanelRouterProvider;
    private final a_2<ControlCenterWindowViewController> windowViewControllerProvider;

    public CollapseSpaceController_Factory(a_2<ControlCenterWindowViewImpl> windowViewProvider,
                                           a_2<SecondaryPanelRouter> secondaryPanelRouterProvider, a_2<ControlCenterWindowViewController> windowViewControllerProvider) {
        this.windowViewProvider = windowViewProvider;
        this.secondaryPanelRouterProvider = secondaryPanelRouterProvider;
        this.windowViewControllerProvider = windowViewControllerProvider;
    }

    @Override
    public CollapseSpaceController get() {
        // The router and window view controller are wrapped through b_2.b instead of resolved
        // here, so they are not created before this controller.
        return newInstance(windowViewProvider.get(), b_2.b(secondaryPanelRouterProvider),
                b_2.b(windowViewControllerProvider));
    }

    /**
     * Stores the providers only. Nothing is resolved until get() is called.
     */
    public static CollapseSpaceController_Factory create(a_2<ControlCenterWindowViewImpl> windowViewProvider,
                                                         a_2<SecondaryPanelRouter> secondaryPanelRouterProvider, a_2<ControlCenterWindowViewController> windowViewControllerProvider) {
        return new CollapseSpaceController_Factory(windowViewProvider, secondaryPanelRouterProvider, windowViewControllerProvider);
    }

    /**
     * Expects the last two arguments as a.a_2 wrappers, matching what get() passes.
     */
    public static CollapseSpaceController newInstance(ControlCenterWindowViewImpl windowView,
                                                      a.a_2<SecondaryPanelRouter> secondaryPanelRouter, a.a_2<ControlCenterWindowViewController> windowViewController) {
        return new CollapseSpaceController(windowView, secondaryPanelRouter, windowViewController);
    }
}
