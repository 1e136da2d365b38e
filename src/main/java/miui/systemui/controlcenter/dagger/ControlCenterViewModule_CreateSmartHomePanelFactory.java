package miui.systemui.controlcenter.dagger;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import h2.e_2;
import h2.h_2;

import i2.a_2;

/**
 * Factory that builds the smart home panel from a LayoutInflater. The inflater is obtained from
 * the provider on each get call.
 */
public final class ControlCenterViewModule_CreateSmartHomePanelFactory implements e_2<LinearLayout> {
    private final ControlCenterViewModule module;
    private final a_2<LayoutInflater> layoutInflaterProvider;

    public ControlCenterViewModule_CreateSmartHomePanelFactory(ControlCenterViewModule controlCenterViewModule, a_2<LayoutInflater> layoutInflaterProvider) {
        this.module = controlCenterViewModule;
        this.layoutInflaterProvider = layoutInflaterProvider;
    }

    public static ControlCenterViewModule_CreateSmartHomePanelFactory create(ControlCenterViewModule controlCenterViewModule, a_2<LayoutInflater> layoutInflaterProvider) {
        return new ControlCenterViewModule_CreateSmartHomePanelFactory(controlCenterViewModule, layoutInflaterProvider);
    }

    /**
     * Every returned panel goes through h_2.d, exactly as it does for the other view factories.
     */
    public static LinearLayout createSmartHomePanel(ControlCenterViewModule controlCenterViewModule, LayoutInflater layoutInflater) {
        return h_2.d(controlCenterViewModule.createSmartHomePanel(layoutInflater));
    }

    @Override
    public LinearLayout get() {
        return createSmartHomePanel(this.module, this.layoutInflaterProvider.get());
    }
}
