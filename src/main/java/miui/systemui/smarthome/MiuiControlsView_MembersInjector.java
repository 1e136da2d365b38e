/*
 * Dagger member injector for MiuiControlsView. It holds a provider of the optional smart home, and
 * on each injectMembers call it fetches a fresh value and writes it into the view's public
 * mPreHandle field.
 */
package miui.systemui.smarthome;

import dagger.MembersInjector;

import javax.inject.Provider;

import java.util.Optional;

public final class MiuiControlsView_MembersInjector implements MembersInjector<MiuiControlsView> {
    private final Provider<Optional<MiuiSmartHome>> mPreHandleProvider;

    public MiuiControlsView_MembersInjector(Provider<Optional<MiuiSmartHome>> mPreHandleProvider) {
        this.mPreHandleProvider = mPreHandleProvider;
    }

    public static MembersInjector<MiuiControlsView> create(Provider<Optional<MiuiSmartHome>> mPreHandleProvider) {
        return new MiuiControlsView_MembersInjector(mPreHandleProvider);
    }

    public static void injectMPreHandle(MiuiControlsView miuiControlsView, Optional<MiuiSmartHome> optional) {
        miuiControlsView.mPreHandle = optional;
    }

    public void injectMembers(MiuiControlsView miuiControlsView) {
        // The provider is asked for a value on every injection, not once at construction.
        injectMPreHandle(miuiControlsView, this.mPreHandleProvider.get());
    }
}
