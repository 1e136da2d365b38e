package miui.systemui.controlcenter.dagger;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import h2.e_2;
import h2.h_2;

import i2.a_2;

/**
 * Factory that builds the security footer from a LayoutInflater. The inflater is obtained from the
 * provider on each get call.
 */
public final class ControlCenterViewModule_CreateSecurityFooterFactory implements e_2<LinearLayout> {
    private final ControlCenterViewModule module;
    private final a_2<LayoutInflater> layoutInflaterProvider;

    public ControlCenterViewModule_CreateSecurityFooterFactory(ControlCenterViewModule controlCenterViewModule, a_2<LayoutInflater> layoutInflaterProvider) {
        this.module = controlCenterViewModule;
        this.layoutInflaterProvider = layoutInflaterProvider;
    }

    public static ControlCenterViewModule_CreateSecurityFooterFactory create(ControlCenterViewModule controlCenterViewModule, a_2<LayoutInflater> layoutInflaterProvider) {
        return new ControlCenterViewModule_CreateSecurityFooterFactory(controlCenterViewModule, layoutInflaterProvider);
    }

    /**
     * Callers that hold an inflater can use this static path directly and still get the same h_2.d
     * handling as get.
     */
    public static LinearLayout createSecurityFooter(ControlCenterViewModule controlCenterViewModule, LayoutInflater layoutInflater) {
        return h_2.d(controlCenterViewModule.createSecurityFooter(layoutInflater));
    }

    @Override
    public LinearLayout get() {
        return createSecurityFooter(this.module, this.layoutInflaterProvider.get());
    }
}
