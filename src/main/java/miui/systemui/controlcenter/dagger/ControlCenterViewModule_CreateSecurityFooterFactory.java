/*
 * Dagger factory that supplies the security footer LinearLayout from
 * ControlCenterViewModule.createSecurityFooter and an inflater. The factory keeps only the module
 * and the inflater provider, and repeats the whole call chain on each get.
 */
package miui.systemui.controlcenter.dagger;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ControlCenterViewModule_CreateSecurityFooterFactory implements Factory<LinearLayout> {
    private final ControlCenterViewModule module;
    private final Provider<LayoutInflater> layoutInflaterProvider;

    public ControlCenterViewModule_CreateSecurityFooterFactory(ControlCenterViewModule controlCenterViewModule, Provider<LayoutInflater> layoutInflaterProvider) {
        this.module = controlCenterViewModule;
        this.layoutInflaterProvider = layoutInflaterProvider;
    }

    /**
     * This helper only wraps the two arguments and does not use either until get runs.
     */
    public static ControlCenterViewModule_CreateSecurityFooterFactory create(ControlCenterViewModule controlCenterViewModule, Provider<LayoutInflater> layoutInflaterProvider) {
        return new ControlCenterViewModule_CreateSecurityFooterFactory(controlCenterViewModule, layoutInflaterProvider);
    }

    /**
     * Callers that hold an inflater can use this static path directly and still get the same Preconditions.checkNotNullFromProvides
     * handling as get.
     */
    public static LinearLayout createSecurityFooter(ControlCenterViewModule controlCenterViewModule, LayoutInflater layoutInflater) {
        return Preconditions.checkNotNullFromProvides(controlCenterViewModule.createSecurityFooter(layoutInflater));
    }

    /**
     * This calls the static helper so both paths share one null check; a null module result throws
     * NullPointerException instead of reaching the injection site.
     */
    @Override
    public LinearLayout get() {
        return createSecurityFooter(this.module, this.layoutInflaterProvider.get());
    }
}
