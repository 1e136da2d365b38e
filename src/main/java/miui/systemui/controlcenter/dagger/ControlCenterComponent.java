package miui.systemui.controlcenter.dagger;

import com.android.systemui.plugins.miui.controlcenter.MiuiControlCenterPluginTest;

import dagger.BindsInstance;
import dagger.Subcomponent;

import miui.systemui.controlcenter.windowview.ControlCenterWindowViewController;

/** The control center of one plug-in: its window and every controller in it. */
@ControlCenterScope
@Subcomponent(modules = {ControlCenterPluginInstance.class, ControlCenterViewModule.class})
public interface ControlCenterComponent {
    // One window view controller per component, and so per control-center window.
    ControlCenterWindowViewController getWindowViewController();

    @Subcomponent.Factory
    interface Factory {
        /**
         * The plug-in is bound as an instance, so the modules can reach the host's services
         * through it.
         */
        ControlCenterComponent create(@BindsInstance MiuiControlCenterPluginTest plugin);
    }
}
