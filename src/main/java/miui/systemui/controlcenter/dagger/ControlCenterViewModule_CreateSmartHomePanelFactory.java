/*
 * Dagger factory that supplies the smart home LinearLayout by giving an inflater to
 * ControlCenterViewModule.createSmartHomePanel. Nothing is memoized, so each get returns whatever
 * a new module call produces.
 */
package miui.systemui.controlcenter.dagger;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControlCenterViewModule_CreateSmartHomePanelFactory implements Factory<LinearLayout> {
    private final ControlCenterViewModule module;
    /**
     * The provider is consulted on each call, so its scoping, not this class, decides whether
     * inflaters are shared.
     */
    private final Provider<LayoutInflater> layoutInflaterProvider;

    public ControlCenterViewModule_CreateSmartHomePanelFactory(ControlCenterViewModule controlCenterViewModule, Provider<LayoutInflater> layoutInflaterProvider) {
        this.module = controlCenterViewModule;
        this.layoutInflaterProvider = layoutInflaterProvider;
    }

    public static ControlCenterViewModule_CreateSmartHomePanelFactory create(ControlCenterViewModule controlCenterViewModule, Provider<LayoutInflater> layoutInflaterProvider) {
        return new ControlCenterViewModule_CreateSmartHomePanelFactory(controlCenterViewModule, layoutInflaterProvider);
    }

    /**
     * Every returned panel goes through Preconditions.checkNotNullFromProvides, exactly as it does for the other view factories.
     */
    public static LinearLayout createSmartHomePanel(ControlCenterViewModule controlCenterViewModule, LayoutInflater layoutInflater) {
        return Preconditions.checkNotNullFromProvides(controlCenterViewModule.createSmartHomePanel(layoutInflater));
    }

    /**
     * A null from the module surfaces here as a NullPointerException thrown by the precondition
     * check, after the inflater has already been obtained.
     */
    @Override
    public LinearLayout get() {
        return createSmartHomePanel(this.module, this.layoutInflaterProvider.get());
    }
}
