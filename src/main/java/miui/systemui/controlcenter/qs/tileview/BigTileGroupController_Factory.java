/*
 * Builds BigTileGroupController objects for Dagger from eight stored providers, one per
 * constructor argument. The constructor and create() only keep the providers; get() is the single
 * place where they are called. get() resolves six of them at once and wraps MainPanelController
 * and QSController in DoubleCheck.lazy, then calls newInstance(), which forwards everything to the
 * controller constructor in order. Nothing is cached in the factory, so each get() builds a
 * separate group controller with its own Lazy wrappers.
 */
package miui.systemui.controlcenter.qs.tileview;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.controlcenter.panel.mirror.BrightnessSliderController;
import miui.systemui.controlcenter.qs.QSController;
import miui.systemui.controlcenter.volume.VolumeSliderController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

/**
 * Acts as a javax.inject.Provider of BigTileGroupController; all eight provider fields are final
 * and assigned once in the constructor.
 */
public final class BigTileGroupController_Factory implements Factory<BigTileGroupController> {
    /**
     * Supplies the ConstraintLayout handed to the controller as its first argument, fetched anew
     * on each get().
     */
    private final Provider<ConstraintLayout> bigTileGroupProvider;
    private final Provider<ControlCenterWindowViewImpl> windowViewProvider;
    /**
     * Only wrapped by DoubleCheck.lazy in get() and never called directly, so no
     * MainPanelController is obtained while the group controller is being built.
     */
    private final Provider<MainPanelController> mainPanelControllerProvider;
    /**
     * The BigTileViewController.Factory itself is injected rather than any tile view controller,
     * so this class builds no tile view controllers.
     */
    private final Provider<BigTileViewController.Factory> tileViewFactoryProvider;
    private final Provider<BrightnessSliderController> brightnessSliderControllerProvider;
    private final Provider<VolumeSliderController> volumeSliderControllerProvider;
    private final Provider<ControlCenterController> controlCenterControllerProvider;
    /**
     * Like mainPanelControllerProvider, only ever wrapped in a Lazy by get(); the QSController is
     * obtained when the Lazy is first read.
     */
    private final Provider<QSController> qsControllerProvider;

    /**
     * Stores the providers as given, with no null checks and no calls to get().
     */
    public BigTileGroupController_Factory(Provider<ConstraintLayout> bigTileGroupProvider,
                                          Provider<ControlCenterWindowViewImpl> windowViewProvider,
                                          Provider<MainPanelController> mainPanelControllerProvider,
                                          Provider<BigTileViewController.Factory> tileViewFactoryProvider,
                                          Provider<BrightnessSliderController> brightnessSliderControllerProvider,
                                          Provider<VolumeSliderController> volumeSliderControllerProvider,
                                          Provider<ControlCenterController> controlCenterControllerProvider,
                                          Provider<QSController> qsControllerProvider) {
        this.bigTileGroupProvider = bigTileGroupProvider;
        this.windowViewProvider = windowViewProvider;
        this.mainPanelControllerProvider = mainPanelControllerProvider;
        this.tileViewFactoryProvider = tileViewFactoryProvider;
        this.brightnessSliderControllerProvider = brightnessSliderControllerProvider;
        this.volumeSliderControllerProvider = volumeSliderControllerProvider;
        this.controlCenterControllerProvider = controlCenterControllerProvider;
        this.qsControllerProvider = qsControllerProvider;
    }

    /**
     * Static counterpart of the constructor; each call returns a fresh factory that shares the
     * given providers.
     */
    public static BigTileGroupController_Factory create(Provider<ConstraintLayout> bigTileGroupProvider,
                                                        Provider<ControlCenterWindowViewImpl> windowViewProvider,
                                                        Provider<MainPanelController> mainPanelControllerProvider,
                                                        Provider<BigTileViewController.Factory> tileViewFactoryProvider,
                                                        Provider<BrightnessSliderController> brightnessSliderControllerProvider,
                                                        Provider<VolumeSliderController> volumeSliderControllerProvider,
                                                        Provider<ControlCenterController> controlCenterControllerProvider,
                                                        Provider<QSController> qsControllerProvider) {
        return new BigTileGroupController_Factory(bigTileGroupProvider,
                windowViewProvider,
                mainPanelControllerProvider,
                tileViewFactoryProvider,
                brightnessSliderControllerProvider,
                volumeSliderControllerProvider,
                controlCenterControllerProvider,
                qsControllerProvider);
    }

    /**
     * Parameter order mirrors the BigTileGroupController constructor; the two dagger.Lazy arguments are
     * the only ones the controller must resolve itself.
     */
    public static BigTileGroupController newInstance(ConstraintLayout bigTileGroup,
                                                     ControlCenterWindowViewImpl windowView,
                                                     dagger.Lazy<MainPanelController> mainPanelControllerLazy,
                                                     BigTileViewController.Factory tileViewFactory,
                                                     BrightnessSliderController brightnessSliderController,
                                                     VolumeSliderController volumeSliderController,
                                                     ControlCenterController controlCenterController,
                                                     dagger.Lazy<QSController> qsControllerLazy) {
        // Builds a new controller on every call; the argument order must stay the same as the
        // BigTileGroupController constructor's, because all the parameters are positional.
        return new BigTileGroupController(bigTileGroup,
                windowView,
                mainPanelControllerLazy,
                tileViewFactory,
                brightnessSliderController,
                volumeSliderController,
                controlCenterController,
                qsControllerLazy);
    }

    /**
     * Because DoubleCheck keeps the first value it receives, repeated reads of one controller's
     * Lazy give the same MainPanelController or QSController, while two controllers from two get()
     * calls hold separate wrappers.
     */
    @Override
    public BigTileGroupController get() {
        // MainPanelController and QSController are wrapped by DoubleCheck.lazy and passed as dagger.Lazy, so they
        // are not obtained while the group controller is built. The other six providers are
        // resolved right away, once each.
        return newInstance(bigTileGroupProvider.get(),
                windowViewProvider.get(),
                DoubleCheck.lazy(mainPanelControllerProvider),
                tileViewFactoryProvider.get(),
                brightnessSliderControllerProvider.get(),
                volumeSliderControllerProvider.get(),
                controlCenterControllerProvider.get(),
                DoubleCheck.lazy(qsControllerProvider));
    }
}
