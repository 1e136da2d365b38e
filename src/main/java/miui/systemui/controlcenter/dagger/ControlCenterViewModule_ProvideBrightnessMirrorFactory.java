/*
 * Supplies the brightness mirror FrameLayout by taking the window view from its provider and
 * passing it to ControlCenterViewModule.provideBrightnessMirror. The static method also serves
 * callers that already hold the module and the window view.
 */
package miui.systemui.controlcenter.dagger;

import android.widget.FrameLayout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import miui.systemui.controlcenter.windowview.ControlCenterWindowViewImpl;

public final class ControlCenterViewModule_ProvideBrightnessMirrorFactory implements Factory<FrameLayout> {
    public final ControlCenterViewModule module;
    public final Provider<ControlCenterWindowViewImpl> windowViewProvider;

    public ControlCenterViewModule_ProvideBrightnessMirrorFactory(ControlCenterViewModule module, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        this.module = module;
        this.windowViewProvider = windowViewProvider;
    }

    @Override
    public FrameLayout get() {
        // The window view is fetched from its provider on every call, so each get() asks the
        // module again and caches nothing here.
        return provideBrightnessMirror(this.module, this.windowViewProvider.get());
    }

    public static ControlCenterViewModule_ProvideBrightnessMirrorFactory create(ControlCenterViewModule module, Provider<ControlCenterWindowViewImpl> windowViewProvider) {
        return new ControlCenterViewModule_ProvideBrightnessMirrorFactory(module, windowViewProvider);
    }

    /**
     * A null from the module fails fast in checkNotNull with a NullPointerException, so injected
     * FrameLayout consumers never receive null.
     */
    public static FrameLayout provideBrightnessMirror(ControlCenterViewModule instance, ControlCenterWindowViewImpl windowView) {
        FrameLayout provideBrightnessMirror = instance.provideBrightnessMirror(windowView);
        Preconditions.checkNotNull(provideBrightnessMirror);
        return provideBrightnessMirror;
    }
}
