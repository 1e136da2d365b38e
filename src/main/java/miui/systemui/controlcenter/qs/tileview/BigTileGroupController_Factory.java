package miui.systemui.controlcenter.qs.tileview;

import a.a.b_2;
import a.a.c_2;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.systemui.plugins.miui.controlcenter.ControlCenterController;

import javax.a.a_2;

import miui.systemui.controlcenter.panel.main.MainPanelController;
import miui.systemui.controlcenter.panel.mirror.BrightnessSliderController;
import miui.systemui.controlcenter.qs.QSController;
import miui.systemui.controlcenter.volume.VolumeSliderController;
import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

/**
 * Builds a new BigTileGroupController on every get(); the factory holds no instance.
 */
public final class BigTileGroupController_Factory implements c_2<BigTileGroupController> {
    private final a_2<ConstraintLayout> bigTileGroupProvider;
    private final a_2<ControlCenterWindowViewImpl> windowViewProvider;
    private final a_2<MainPanelController> mainPanelControllerProvider;
    private final a_2<BigTileViewController.Factory> tileViewFactoryProvider;
    private final a_2<BrightnessSliderController> brightnessSliderControllerProvider;
    private final a_2<VolumeSliderController> volumeSliderControllerProvider;
    private final a_2<ControlCenterController> controlCenterControllerProvider;
    private final a_2<QSController> qsControllerProvider;

    /**
     * Stores the eight providers unchanged and calls none of them.
     */
    public BigTileGroupController_Factory(a_2<ConstraintLayout> bigTileGroupProvider,
                                          a_2<ControlCenterWindowViewImpl> windowViewProvider,
                                          a_2<MainPanelController> mainPanelControllerProvider,
                                          a_2<BigTileViewController.Factory> tileViewFactoryProvider,
                                          a_2<BrightnessSliderController> brightnessSliderControllerProvider,
                                          a_2<VolumeSliderController> volumeSliderControllerProvider,
                                          a_2<ControlCenterController> controlCenterControllerProvider,
                                          a_2<QSController> qsControllerProvider) {
        this.bigTileGroupProvider = bigTileGroupProvider;
        this.windowViewProvider = windowViewProvider;
        this.mainPanelControllerProvider = mainPanelControllerProvider;
        this.tileViewFactoryProvider = tileViewFactoryProvider;
        this.brightnessSliderControllerProvider = brightnessSliderControllerProvider;
        this.volumeSliderControllerProvider = volumeSliderControllerProvider;
        this.controlCenterControllerProvider = controlCenterControllerProvider;
        this.qsControllerProvider = qsControllerProvider;
    }

    public static BigTileGroupController_Factory create(a_2<ConstraintLayout> bigTileGroupProvider,
                                                        a_2<ControlCenterWindowViewImpl> windowViewProvider,
                                                        a_2<MainPanelController> mainPanelControllerProvider,
                                                        a_2<BigTileViewController.Factory> tileViewFactoryProvider,
                                                        a_2<BrightnessSliderController> brightnessSliderControllerProvider,
                                                        a_2<VolumeSliderController> volumeSliderControllerProvider,
                                                        a_2<ControlCenterController> controlCenterControllerProvider,
                                                        a_2<QSController> qsControllerProvider) {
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
     * Parameter order mirrors the BigTileGroupController constructor; the two a.a_2 arguments are
     * the only ones the controller must resolve itself.
     */
    public static BigTileGroupController newInstance(ConstraintLayout bigTileGroup,
                                                     ControlCenterWindowViewImpl windowView,
                                                     a.a_2<MainPanelController> mainPanelControllerLazy,
                                                     BigTileViewController.Factory tileViewFactory,
                                                     BrightnessSliderController brightnessSliderController,
                                                     VolumeSliderController volumeSliderController,
                                                     ControlCenterController controlCenterController,
                                                     a.a_2<QSController> qsControllerLazy) {
        return new BigTileGroupController(bigTileGroup,
                windowView,
                mainPanelControllerLazy,
                tileViewFactory,
                brightnessSliderController,
                volumeSliderController,
                controlCenterController,
                qsControllerLazy);
    }

    @Override
    public BigTileGroupController get() {
        // MainPanelController and QSController are wrapped by b_2.b and passed as a.a_2, so they
        // are not obtained while the group controller is built. The other six providers are
        // resolved right away, once each.
        return newInstance(bigTileGroupProvider.get(),
                windowViewProvider.get(),
                b_2.b(mainPanelControllerProvider),
                tileViewFactoryProvider.get(),
                brightnessSliderControllerProvider.get(),
                volumeSliderControllerProvider.get(),
                controlCenterControllerProvider.get(),
                b_2.b(qsControllerProvider));
    }
}
