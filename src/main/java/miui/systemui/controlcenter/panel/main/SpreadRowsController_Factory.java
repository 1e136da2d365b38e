/*
 * Builds a SpreadRowsController from the window view and a deferred handle to the window view
 * controller. The window view is resolved as soon as get() runs, while the controller is reached
 * only through a Lazy.
 */
package miui.systemui.controlcenter.panel.main;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

public final class SpreadRowsController_Factory implements Factory<SpreadRowsController> {
    private final Provider<ControlCenterWindowViewImpl> windowViewProvider;
    private final Provider<ControlCenterWindowViewController> windowViewControllerProvider;

    public SpreadRowsController_Factory(Provider<ControlCenterWindowViewImpl> windowViewProvider,
            Provider<ControlCenterWindowViewController> windowViewControllerProvider) {
        this.windowViewProvider = windowViewProvider;
        this.windowViewControllerProvider = windowViewControllerProvider;
    }

    @Override
    public SpreadRowsController get() {
        // DoubleCheck.lazy wraps the provider, so the first get() on the wrapper resolves the
        // controller and later calls return that same instance.
        return newInstance(windowViewProvider.get(), DoubleCheck.lazy(windowViewControllerProvider));
    }

    public static SpreadRowsController_Factory create(Provider<ControlCenterWindowViewImpl> windowViewProvider,
            Provider<ControlCenterWindowViewController> windowViewControllerProvider) {
        return new SpreadRowsController_Factory(windowViewProvider, windowViewControllerProvider);
    }

    public static SpreadRowsController newInstance(ControlCenterWindowViewImpl windowView, Lazy<ControlCenterWindowViewController> windowViewController) {
        // The method reference windowViewController::get hands over a call into the Lazy rather
        // than the controller itself, so resolution waits until that reference is first invoked.
        return new SpreadRowsController(windowView, windowViewController::get);
    }
}
