package miui.systemui.smarthome;

import g2.b_2;

import i2.a_2;

import java.util.Optional;

/**
 * Injects the Optional MiuiSmartHome into MiuiControlsView.mPreHandle from a provider.
 */
public final class MiuiControlsView_MembersInjector implements b_2<MiuiControlsView> {
    private final a_2<Optional<MiuiSmartHome>> mPreHandleProvider;

    public MiuiControlsView_MembersInjector(a_2<Optional<MiuiSmartHome>> mPreHandleProvider) {
        this.mPreHandleProvider = mPreHandleProvider;
    }

    public static b_2<MiuiControlsView> create(a_2<Optional<MiuiSmartHome>> mPreHandleProvider) {
        return new MiuiControlsView_MembersInjector(mPreHandleProvider);
    }

    public static void injectMPreHandle(MiuiControlsView miuiControlsView, Optional<MiuiSmartHome> optional) {
        miuiControlsView.mPreHandle = optional;
    }

    public void injectMembers(MiuiControlsView miuiControlsView) {
        // Asks the provider on every injection, so each injected view gets whatever value the
        // provider yields at that time.
        injectMPreHandle(miuiControlsView, this.mPreHandleProvider.get());
    }
}
