/*
 * Builds a FakeStatusHeaderController from five providers. The header frame layout and the
 * Optional fake status bar controller are fetched on each get(). The status header, expand and
 * panel mode controllers are wrapped as dagger.Lazy, so they resolve only when the new controller
 * first asks for them. StatusHeaderController_Factory wraps its own FakeStatusHeaderController
 * provider in the same way.
 */
package miui.systemui.controlcenter.panel.main.header;

import android.widget.FrameLayout;

import com.android.systemui.plugins.miui.controlcenter.FakeStatusBarViewController;

import java.util.Optional;

import miui.systemui.controlcenter.panel.main.MainPanelModeController;
import miui.systemui.controlcenter.windowview.ControlCenterExpandController;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class FakeStatusHeaderController_Factory implements Factory<FakeStatusHeaderController> {
    /**
     * Called once per get(). The factory keeps no instance, so whether repeated get() calls share
     * one FrameLayout depends on the provider passed in.
     */
    private final Provider<FrameLayout> mainPanelHeaderProvider;
    private final Provider<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider;
    private final Provider<StatusHeaderController> statusHeaderControllerProvider;
    private final Provider<ControlCenterExpandController> expandControllerProvider;
    private final Provider<MainPanelModeController> mainPanelModeControllerProvider;

    /**
     * Only stores the five providers and calls none of them, so building the factory builds no
     * dependency yet.
     */
    public FakeStatusHeaderController_Factory(Provider<FrameLayout> mainPanelHeaderProvider, Provider<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider, Provider<StatusHeaderController> statusHeaderControllerProvider, Provider<ControlCenterExpandController> expandControllerProvider, Provider<MainPanelModeController> mainPanelModeControllerProvider) {
        this.mainPanelHeaderProvider = mainPanelHeaderProvider;
        this.optionalFakeStatusBarViewControllerProvider = optionalFakeStatusBarViewControllerProvider;
        this.statusHeaderControllerProvider = statusHeaderControllerProvider;
        this.expandControllerProvider = expandControllerProvider;
        this.mainPanelModeControllerProvider = mainPanelModeControllerProvider;
    }

    public static FakeStatusHeaderController_Factory create(Provider<FrameLayout> mainPanelHeaderProvider, Provider<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider, Provider<StatusHeaderController> statusHeaderControllerProvider, Provider<ControlCenterExpandController> expandControllerProvider, Provider<MainPanelModeController> mainPanelModeControllerProvider) {
        return new FakeStatusHeaderController_Factory(mainPanelHeaderProvider, optionalFakeStatusBarViewControllerProvider, statusHeaderControllerProvider, expandControllerProvider, mainPanelModeControllerProvider);
    }

    /**
     * Static path for callers that already hold the values. Arguments go straight to the
     * constructor in the same order, with no null check, unlike the provides methods in the dagger
     * package.
     */
    public static FakeStatusHeaderController newInstance(FrameLayout frameLayout, Optional<FakeStatusBarViewController> optional, dagger.Lazy<StatusHeaderController> statusHeaderController, dagger.Lazy<ControlCenterExpandController> expandController, dagger.Lazy<MainPanelModeController> mainPanelModeController) {
        return new FakeStatusHeaderController(frameLayout, optional, statusHeaderController, expandController, mainPanelModeController);
    }

    /**
     * Each get() makes fresh DoubleCheck wrappers, and each wrapper caches the first value its
     * provider returns. Whether two controllers built here share a status header controller
     * therefore depends on how that provider is bound.
     */
    @Override
    public FakeStatusHeaderController get() {
        // The frame layout and Optional are resolved right away. The status header, expand and
        // mode controllers are passed as lazy wrappers of their providers and are not resolved
        // here. If statusHeaderControllerProvider.get() were called here instead, it could recurse
        // back into this factory through StatusHeaderController_Factory.
        return newInstance(this.mainPanelHeaderProvider.get(), this.optionalFakeStatusBarViewControllerProvider.get(), DoubleCheck.lazy(this.statusHeaderControllerProvider), DoubleCheck.lazy(this.expandControllerProvider), DoubleCheck.lazy(this.mainPanelModeControllerProvider));
    }
}
