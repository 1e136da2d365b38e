/*
 * Creates the SubPanelDistributor from seven providers. Each get() resolves the window view and
 * the four sub-panel controllers at once, while the main panel controller and header controller
 * are passed as DoubleCheck.lazy wrappers and resolved only when the distributor first calls get
 * on them. The distributor's constructor then sorts the four controllers by getPriority, casting
 * each one to SubPanel, so each of them must implement SubPanel or construction fails with a
 * ClassCastException.
 */
package miui.systemui.controlcenter.panel.main;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.main.external.ExternalEntriesController;
import miui.systemui.controlcenter.panel.main.footer.QSFooterController;
import miui.systemui.controlcenter.panel.main.qs.QSPanelController;
import miui.systemui.controlcenter.panel.main.security.SecurityFooterController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;
import miui.systemui.controlcenter.windowview.MainPanelHeaderController;

public final class SubPanelDistributor_Factory implements Factory<SubPanelDistributor> {
    private final Provider<ControlCenterWindowViewImpl> windowViewProvider;
    private final Provider<MainPanelController> mainPanelControllerProvider;
    /**
     * Feeds the distributor's statusBarController; distributeRows calls get on it to set the
     * header's start row to 0, and the first such call is what resolves it.
     */
    private final Provider<MainPanelHeaderController> statusBarControllerProvider;
    /**
     * The same QSPanelController instance becomes one of the sorted child controllers and is also
     * kept on its own by the distributor, which sets its view's collapse state.
     */
    private final Provider<QSPanelController> qsPanelProvider;
    private final Provider<QSFooterController> qsFooterProvider;
    private final Provider<ExternalEntriesController> externalEntryPanelProvider;
    private final Provider<SecurityFooterController> securityFooterControllerProvider;

    public SubPanelDistributor_Factory(Provider<ControlCenterWindowViewImpl> windowViewProvider,
            Provider<MainPanelController> mainPanelControllerProvider,
            Provider<MainPanelHeaderController> statusBarControllerProvider,
            Provider<QSPanelController> qsPanelProvider,
            Provider<QSFooterController> qsFooterProvider,
            Provider<ExternalEntriesController> externalEntryPanelProvider,
            Provider<SecurityFooterController> securityFooterControllerProvider) {
        this.windowViewProvider = windowViewProvider;
        this.mainPanelControllerProvider = mainPanelControllerProvider;
        this.statusBarControllerProvider = statusBarControllerProvider;
        this.qsPanelProvider = qsPanelProvider;
        this.qsFooterProvider = qsFooterProvider;
        this.externalEntryPanelProvider = externalEntryPanelProvider;
        this.securityFooterControllerProvider = securityFooterControllerProvider;
    }

    @Override
    public SubPanelDistributor get() {
        // Each call makes a new SubPanelDistributor and new Lazy wrappers; any sharing across
        // calls depends on how the providers themselves are scoped.
        return newInstance(windowViewProvider.get(), DoubleCheck.lazy(mainPanelControllerProvider), DoubleCheck.lazy(statusBarControllerProvider), qsPanelProvider.get(), qsFooterProvider.get(), externalEntryPanelProvider.get(), securityFooterControllerProvider.get());
    }

    public static SubPanelDistributor_Factory create(
            Provider<ControlCenterWindowViewImpl> windowViewProvider,
            Provider<MainPanelController> mainPanelControllerProvider,
            Provider<MainPanelHeaderController> statusBarControllerProvider,
            Provider<QSPanelController> qsPanelProvider,
            Provider<QSFooterController> qsFooterProvider,
            Provider<ExternalEntriesController> externalEntryPanelProvider,
            Provider<SecurityFooterController> securityFooterControllerProvider) {
        return new SubPanelDistributor_Factory(windowViewProvider, mainPanelControllerProvider, statusBarControllerProvider, qsPanelProvider, qsFooterProvider, externalEntryPanelProvider, securityFooterControllerProvider);
    }

    public static SubPanelDistributor newInstance(ControlCenterWindowViewImpl windowView,
            Lazy<MainPanelController> mainPanelController,
            Lazy<MainPanelHeaderController> statusBarController, QSPanelController qsPanel,
            QSFooterController qsFooter, ExternalEntriesController externalEntryPanel,
            SecurityFooterController securityFooterController) {
        // Arguments follow the constructor's parameter order. The distributor re-sorts the four
        // sub-panel controllers by getPriority, and controllers with equal priority keep the order
        // given here.
        return new SubPanelDistributor(windowView, mainPanelController, statusBarController, qsPanel, qsFooter, externalEntryPanel, securityFooterController);
    }
}
