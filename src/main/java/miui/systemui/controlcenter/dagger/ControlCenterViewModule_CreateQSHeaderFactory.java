/*
 * Supplies a QSHeader for injection by handing the module's createQSHeader a LayoutInflater taken
 * from the provider. Both get() and the static createQSHeader go through the same null check, so a
 * null header from the module fails at injection time with a NullPointerException.
 */
package miui.systemui.controlcenter.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.view.LayoutInflater;

import javax.inject.Provider;

import miui.systemui.controlcenter.panel.main.header.QSHeader;

public final class ControlCenterViewModule_CreateQSHeaderFactory implements Factory<QSHeader> {
    private final ControlCenterViewModule module;
    private final Provider<LayoutInflater> layoutInflaterProvider;

    public ControlCenterViewModule_CreateQSHeaderFactory(ControlCenterViewModule module,
            Provider<LayoutInflater> layoutInflaterProvider) {
        this.module = module;
        this.layoutInflaterProvider = layoutInflaterProvider;
    }

    @Override
    public QSHeader get() {
        // Each call fetches an inflater from the provider and asks the module for another header;
        // nothing is cached here.
        return createQSHeader(module, layoutInflaterProvider.get());
    }

    public static ControlCenterViewModule_CreateQSHeaderFactory create(ControlCenterViewModule module,
            Provider<LayoutInflater> layoutInflaterProvider) {
        return new ControlCenterViewModule_CreateQSHeaderFactory(module, layoutInflaterProvider);
    }

    public static QSHeader createQSHeader(ControlCenterViewModule module, LayoutInflater layoutInflater) {
        return Preconditions.checkNotNull(module.createQSHeader(layoutInflater));
    }
}
