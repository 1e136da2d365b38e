/*
 * Builds a HeaderBlurController from five injected dependencies: the main panel header, the right
 * and left main panel RecyclerViews, and two Lifecycles. get() resolves every provider at call
 * time and hands the values to newInstance, so each call yields a new controller. create() and
 * newInstance let generated component code build the factory or the controller directly.
 */
package miui.systemui.controlcenter.panel.main.header;

import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeaderBlurController_Factory implements Factory<HeaderBlurController> {
    /**
     * The two Lifecycle providers share a type and are told apart only by argument position, so
     * swapping them in a call would still compile but would bind the wrong lifecycle.
     */
    public final Provider<Lifecycle> lifecycleProvider;
    public final Provider<Lifecycle> mirrorLifecycleProvider;
    public final Provider<FrameLayout> mainPanelHeaderProvider;
    public final Provider<RecyclerView> rightMainPanelProvider;
    public final Provider<RecyclerView> leftMainPanelProvider;

    /**
     * Argument order (header, right panel, left panel, lifecycle, mirror lifecycle) differs from
     * field declaration order and must match the controller constructor's order.
     */
    public HeaderBlurController_Factory(Provider<FrameLayout> mainPanelHeaderProvider, Provider<RecyclerView> rightMainPanelProvider, Provider<RecyclerView> leftMainPanelProvider, Provider<Lifecycle> lifecycleProvider, Provider<Lifecycle> mirrorLifecycleProvider) {
        this.mainPanelHeaderProvider = mainPanelHeaderProvider;
        this.rightMainPanelProvider = rightMainPanelProvider;
        this.leftMainPanelProvider = leftMainPanelProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.mirrorLifecycleProvider = mirrorLifecycleProvider;
    }

    @Override
    public HeaderBlurController get() {
        return newInstance(this.mainPanelHeaderProvider.get(), this.rightMainPanelProvider.get(), this.leftMainPanelProvider.get(), this.lifecycleProvider.get(), this.mirrorLifecycleProvider.get());
    }

    public static HeaderBlurController_Factory create(Provider<FrameLayout> mainPanelHeaderProvider, Provider<RecyclerView> rightMainPanelProvider, Provider<RecyclerView> leftMainPanelProvider, Provider<Lifecycle> lifecycleProvider, Provider<Lifecycle> mirrorLifecycleProvider) {
        return new HeaderBlurController_Factory(mainPanelHeaderProvider, rightMainPanelProvider, leftMainPanelProvider, lifecycleProvider, mirrorLifecycleProvider);
    }

    public static HeaderBlurController newInstance(FrameLayout mainPanelHeader, RecyclerView rightMainPanel, RecyclerView leftMainPanel, Lifecycle lifecycle, Lifecycle mirrorLifecycle) {
        return new HeaderBlurController(mainPanelHeader, rightMainPanel, leftMainPanel, lifecycle, mirrorLifecycle);
    }
}
