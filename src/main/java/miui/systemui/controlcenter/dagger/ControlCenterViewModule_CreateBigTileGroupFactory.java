/*
 * Supplies a ConstraintLayout for the big tile group to Dagger. Each get() takes an
 * InjectionInflationController and a LayoutInflater from their providers and passes them to the
 * module's createBigTileGroup, whose result must not be null. The static create and
 * createBigTileGroup methods let callers build the factory, or call the module method directly
 * without going through providers.
 */
package miui.systemui.controlcenter.dagger;

import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import miui.systemui.util.InjectionInflationController;

public final class ControlCenterViewModule_CreateBigTileGroupFactory implements Factory<ConstraintLayout> {
    private final ControlCenterViewModule module;

    private final Provider<InjectionInflationController> injectionInflationControllerProvider;

    private final Provider<LayoutInflater> layoutInflaterProvider;

    public ControlCenterViewModule_CreateBigTileGroupFactory(ControlCenterViewModule module,
            Provider<InjectionInflationController> injectionInflationControllerProvider,
            Provider<LayoutInflater> layoutInflaterProvider) {
        this.module = module;
        this.injectionInflationControllerProvider = injectionInflationControllerProvider;
        this.layoutInflaterProvider = layoutInflaterProvider;
    }

    @Override
    public ConstraintLayout get() {
        // Both providers are asked on every call and nothing is cached here, so each get() reaches
        // the module again.
        return createBigTileGroup(module, injectionInflationControllerProvider.get(), layoutInflaterProvider.get());
    }

    public static ControlCenterViewModule_CreateBigTileGroupFactory create(ControlCenterViewModule module,
            Provider<InjectionInflationController> injectionInflationControllerProvider,
            Provider<LayoutInflater> layoutInflaterProvider) {
        return new ControlCenterViewModule_CreateBigTileGroupFactory(module, injectionInflationControllerProvider, layoutInflaterProvider);
    }

    public static ConstraintLayout createBigTileGroup(ControlCenterViewModule instance,
            InjectionInflationController injectionInflationController, LayoutInflater layoutInflater) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null,
        // instead of letting null be injected.
        return Preconditions.checkNotNullFromProvides(instance.createBigTileGroup(injectionInflationController, layoutInflater));
    }
}
