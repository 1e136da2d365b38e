/*
 * Supplies the QSPager panel for injection, inflating it through the module's createQSPanel with a
 * LayoutInflater taken from the provider.
 */
package miui.systemui.controlcenter.dagger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.view.LayoutInflater;

import javax.inject.Provider;

import miui.systemui.controlcenter.qs.QSPager;

public final class ControlCenterViewModule_CreateQSPanelFactory implements Factory<QSPager> {
    private final ControlCenterViewModule module;
    private final Provider<LayoutInflater> layoutInflaterProvider;

    public ControlCenterViewModule_CreateQSPanelFactory(ControlCenterViewModule module,
            Provider<LayoutInflater> layoutInflaterProvider) {
        this.module = module;
        this.layoutInflaterProvider = layoutInflaterProvider;
    }

    @Override
    public QSPager get() {
        // No caching happens here: each call pulls an inflater and asks the module for another
        // QSPager.
        return createQSPanel(module, layoutInflaterProvider.get());
    }

    public static ControlCenterViewModule_CreateQSPanelFactory create(ControlCenterViewModule module,
            Provider<LayoutInflater> layoutInflaterProvider) {
        return new ControlCenterViewModule_CreateQSPanelFactory(module, layoutInflaterProvider);
    }

    public static QSPager createQSPanel(ControlCenterViewModule module, LayoutInflater layoutInflater) {
        // A null QSPager from the module makes checkNotNull throw a NullPointerException instead
        // of passing null on to the injection site.
        return Preconditions.checkNotNull(module.createQSPanel(layoutInflater));
    }
}
