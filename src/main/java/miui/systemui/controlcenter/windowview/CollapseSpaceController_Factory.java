/*
 * Builds CollapseSpaceController instances for Dagger from three providers. get() resolves the
 * window view at once. It wraps the secondary panel router and window view controller providers in
 * DoubleCheck.lazy, which calls each provider at most once, on the wrapper's first get(), and
 * caches the result. The constructor and create store the providers without calling them.
 * newInstance only forwards its three arguments, in the same order, to the controller constructor.
 */
package miui.systemui.controlcenter.windowview;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.SecondaryPanelRouter;

public final class CollapseSpaceController_Factory implements Factory<CollapseSpaceController> {
    private final Provider<ControlCenterWindowViewImpl> windowViewProvider;
    private final Provider<SecondaryPanelRouter> secondaryPanelRouterProvider;
    private final Provider<ControlCenterWindowViewController> windowViewControllerProvider;

    /**
     * Only stores the providers; none of them is called until get().
     */
    public CollapseSpaceController_Factory(Provider<ControlCenterWindowViewImpl> windowViewProvider,
                                           Provider<SecondaryPanelRouter> secondaryPanelRouterProvider, Provider<ControlCenterWindowViewController> windowViewControllerProvider) {
        this.windowViewProvider = windowViewProvider;
        this.secondaryPanelRouterProvider = secondaryPanelRouterProvider;
        this.windowViewControllerProvider = windowViewControllerProvider;
    }

    @Override
    public CollapseSpaceController get() {
        // The router and window view controller are wrapped through DoubleCheck.lazy instead of resolved
        // here, so they are not created before this controller.
        return newInstance(windowViewProvider.get(), DoubleCheck.lazy(secondaryPanelRouterProvider),
                DoubleCheck.lazy(windowViewControllerProvider));
    }

    /**
     * Same as the constructor, with the arguments in the same order.
     */
    public static CollapseSpaceController_Factory create(Provider<ControlCenterWindowViewImpl> windowViewProvider,
                                                         Provider<SecondaryPanelRouter> secondaryPanelRouterProvider, Provider<ControlCenterWindowViewController> windowViewControllerProvider) {
        return new CollapseSpaceController_Factory(windowViewProvider, secondaryPanelRouterProvider, windowViewControllerProvider);
    }

    /**
     * Expects the last two arguments as dagger.Lazy wrappers, matching what get() passes.
     */
    public static CollapseSpaceController newInstance(ControlCenterWindowViewImpl windowView,
                                                      dagger.Lazy<SecondaryPanelRouter> secondaryPanelRouter, dagger.Lazy<ControlCenterWindowViewController> windowViewController) {
        // Passes the arguments through without checks; a null window view reaches the controller
        // as is.
        return new CollapseSpaceController(windowView, secondaryPanelRouter, windowViewController);
    }
}
