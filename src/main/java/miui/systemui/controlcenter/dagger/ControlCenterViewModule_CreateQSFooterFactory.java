package miui.systemui.controlcenter.dagger;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import h2.e_2;
import h2.h_2;

import i2.a_2;

/**
 * Factory that builds the quick settings footer from a LayoutInflater. The inflater comes from the
 * provider on each get call.
 */
public final class ControlCenterViewModule_CreateQSFooterFactory implements e_2<LinearLayout> {
    private final ControlCenterViewModule module;
    private final a_2<LayoutInflater> layoutInflaterProvider;

    public ControlCenterViewModule_CreateQSFooterFactory(ControlCenterViewModule controlCenterViewModule, a_2<LayoutInflater> layoutInflaterProvider) {
        this.module = controlCenterViewModule;
        this.layoutInflaterProvider = layoutInflaterProvider;
    }

    public static ControlCenterViewModule_CreateQSFooterFactory create(ControlCenterViewModule controlCenterViewModule, a_2<LayoutInflater> layoutInflaterProvider) {
        return new ControlCenterViewModule_CreateQSFooterFactory(controlCenterViewModule, layoutInflaterProvider);
    }

    /**
     * This is a shared static path, so callers that already hold an inflater get the same h_2.d
     * handling as get does.
     */
    public static LinearLayout createQSFooter(ControlCenterViewModule controlCenterViewModule, LayoutInflater layoutInflater) {
        return h_2.d(controlCenterViewModule.createQSFooter(layoutInflater));
    }

    @Override
    public LinearLayout get() {
        return createQSFooter(this.module, this.layoutInflaterProvider.get());
    }
}
