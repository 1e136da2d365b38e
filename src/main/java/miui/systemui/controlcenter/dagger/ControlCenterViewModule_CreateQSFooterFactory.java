/*
 * Dagger factory that supplies the QS footer LinearLayout by passing an inflater to
 * ControlCenterViewModule.createQSFooter. No view is cached here: each get asks the provider for
 * an inflater and calls the module again.
 */
package miui.systemui.controlcenter.dagger;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControlCenterViewModule_CreateQSFooterFactory implements Factory<LinearLayout> {
    private final ControlCenterViewModule module;
    /**
     * This is resolved inside get, not in the constructor, so building the factory needs no
     * inflater yet.
     */
    private final Provider<LayoutInflater> layoutInflaterProvider;

    public ControlCenterViewModule_CreateQSFooterFactory(ControlCenterViewModule controlCenterViewModule, Provider<LayoutInflater> layoutInflaterProvider) {
        this.module = controlCenterViewModule;
        this.layoutInflaterProvider = layoutInflaterProvider;
    }

    public static ControlCenterViewModule_CreateQSFooterFactory create(ControlCenterViewModule controlCenterViewModule, Provider<LayoutInflater> layoutInflaterProvider) {
        return new ControlCenterViewModule_CreateQSFooterFactory(controlCenterViewModule, layoutInflaterProvider);
    }

    /**
     * This is a shared static path, so callers that already hold an inflater get the same Preconditions.checkNotNullFromProvides
     * handling as get does.
     */
    public static LinearLayout createQSFooter(ControlCenterViewModule controlCenterViewModule, LayoutInflater layoutInflater) {
        return Preconditions.checkNotNullFromProvides(controlCenterViewModule.createQSFooter(layoutInflater));
    }

    /**
     * The inflater is fetched first, then the module runs; a null result from the module ends in a
     * NullPointerException from the precondition check.
     */
    @Override
    public LinearLayout get() {
        return createQSFooter(this.module, this.layoutInflaterProvider.get());
    }
}
