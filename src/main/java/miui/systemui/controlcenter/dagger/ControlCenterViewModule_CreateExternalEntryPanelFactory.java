/*
 * Dagger factory that builds the external entry panel ConstraintLayout by handing an inflater to
 * ControlCenterViewModule. Each get fetches an inflater from the provider and calls the module
 * again, so the factory keeps no built view.
 */
package miui.systemui.controlcenter.dagger;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControlCenterViewModule_CreateExternalEntryPanelFactory implements Factory<ConstraintLayout> {
    /**
     * The module instance whose createExternalEntryPanel receives the inflater.
     */
    private final ControlCenterViewModule module;
    /**
     * This is read on every get and never stored, so the provider decides whether the same
     * inflater comes back.
     */
    private final Provider<LayoutInflater> layoutInflaterProvider;

    public ControlCenterViewModule_CreateExternalEntryPanelFactory(ControlCenterViewModule controlCenterViewModule, Provider<LayoutInflater> layoutInflaterProvider) {
        this.module = controlCenterViewModule;
        this.layoutInflaterProvider = layoutInflaterProvider;
    }

    public static ControlCenterViewModule_CreateExternalEntryPanelFactory create(ControlCenterViewModule controlCenterViewModule, Provider<LayoutInflater> layoutInflaterProvider) {
        return new ControlCenterViewModule_CreateExternalEntryPanelFactory(controlCenterViewModule, layoutInflaterProvider);
    }

    /**
     * The module's result is passed through Preconditions.checkNotNullFromProvides before it is returned, so get and this static
     * path both apply the same wrapping to the result.
     */
    public static ConstraintLayout createExternalEntryPanel(ControlCenterViewModule controlCenterViewModule, LayoutInflater layoutInflater) {
        return Preconditions.checkNotNullFromProvides(controlCenterViewModule.createExternalEntryPanel(layoutInflater));
    }

    /**
     * If the module returns null, checkNotNullFromProvides throws NullPointerException here
     * instead of handing null to the graph.
     */
    @Override
    public ConstraintLayout get() {
        return createExternalEntryPanel(this.module, this.layoutInflaterProvider.get());
    }
}
