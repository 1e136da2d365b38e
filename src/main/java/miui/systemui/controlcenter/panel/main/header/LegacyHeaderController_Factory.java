package miui.systemui.controlcenter.panel.main.header;

import android.widget.FrameLayout;

import com.android.systemui.plugins.miui.controlcenter.FakeStatusBarViewController;

import java.util.Optional;

import miui.systemui.util.SystemUIResourcesHelper;

import t1.c_2;

import u1.a_2;

/**
 * Factory for LegacyHeaderController. Unlike the other header factories, it resolves every
 * dependency right away.
 */
public final class LegacyHeaderController_Factory implements c_2<LegacyHeaderController> {
    private final a_2<FrameLayout> mainPanelHeaderProvider;
    private final a_2<SystemUIResourcesHelper> sysUIResProvider;
    private final a_2<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider;

    public LegacyHeaderController_Factory(a_2<FrameLayout> mainPanelHeaderProvider, a_2<SystemUIResourcesHelper> sysUIResProvider, a_2<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider) {
        this.mainPanelHeaderProvider = mainPanelHeaderProvider;
        this.sysUIResProvider = sysUIResProvider;
        this.optionalFakeStatusBarViewControllerProvider = optionalFakeStatusBarViewControllerProvider;
    }

    public static LegacyHeaderController_Factory create(a_2<FrameLayout> mainPanelHeaderProvider, a_2<SystemUIResourcesHelper> sysUIResProvider, a_2<Optional<FakeStatusBarViewController>> optionalFakeStatusBarViewControllerProvider) {
        return new LegacyHeaderController_Factory(mainPanelHeaderProvider, sysUIResProvider, optionalFakeStatusBarViewControllerProvider);
    }

    /**
     * All three arguments must already be resolved. No provider wrappers are taken, so a
     * dependency that needs deferred lookup can't be passed this way.
     */
    public static LegacyHeaderController newInstance(FrameLayout frameLayout, SystemUIResourcesHelper sysUIResHelper, Optional<FakeStatusBarViewController> optional) {
        return new LegacyHeaderController(frameLayout, sysUIResHelper, optional);
    }

    @Override
    public LegacyHeaderController get() {
        // Each get() pulls the providers again and builds a new controller. Whether the header
        // layout or helper is shared depends on the providers passed to create().
        return newInstance(this.mainPanelHeaderProvider.get(), this.sysUIResProvider.get(), this.optionalFakeStatusBarViewControllerProvider.get());
    }
}
