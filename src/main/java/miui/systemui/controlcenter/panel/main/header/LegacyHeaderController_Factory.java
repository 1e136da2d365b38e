/*
 * Builds a LegacyHeaderController from the header frame layout, a SystemUIResourcesHelper and the
 * Optional fake status bar controller. Unlike the other two header factories, it resolves all
 * three providers eagerly on every get() and uses no lazy wrapper, so it takes part in no
 * dependency cycle through these factories.
 */
package miui.systemui.controlcenter.panel.main.header;

import android.widget.FrameLayout;

import com.android.systemui.plugins.miui.controlcenter.FakeStatusBarViewController;

import java.util.Optional;

import miui.systemui.util.SystemUIResourcesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegacyHeaderController_Factory implements Factory<LegacyHeaderController> {
    private final Provider<FrameLayout> mainPanelHeaderProvider;
    private final Provider<SystemUIResourcesHelper> sysUIResProvider;
    private final Provider<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider;

    public LegacyHeaderController_Factory(Provider<FrameLayout> mainPanelHeaderProvider, Provider<SystemUIResourcesHelper> sysUIResProvider, Provider<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider) {
        this.mainPanelHeaderProvider = mainPanelHeaderProvider;
        this.sysUIResProvider = sysUIResProvider;
        this.optionalFakeStatusBarViewControllerProvider = optionalFakeStatusBarViewControllerProvider;
    }

    public static LegacyHeaderController_Factory create(Provider<FrameLayout> mainPanelHeaderProvider, Provider<SystemUIResourcesHelper> sysUIResProvider, Provider<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider) {
        return new LegacyHeaderController_Factory(mainPanelHeaderProvider, sysUIResProvider, optionalFakeStatusBarViewControllerProvider);
    }

    /**
     * Static path for callers that already hold the three values. They reach the constructor
     * unchanged and in order, with no null check.
     */
    public static LegacyHeaderController newInstance(FrameLayout frameLayout, SystemUIResourcesHelper sysUIResHelper, Optional<FakeStatusBarViewController> optional) {
        return new LegacyHeaderController(frameLayout, sysUIResHelper, optional);
    }

    @Override
    public LegacyHeaderController get() {
        // Providers are called left to right. An exception from any of them ends get() before the
        // constructor runs, and no partial controller is kept.
        return newInstance(this.mainPanelHeaderProvider.get(), this.sysUIResProvider.get(), this.optionalFakeStatusBarViewControllerProvider.get());
    }
}
