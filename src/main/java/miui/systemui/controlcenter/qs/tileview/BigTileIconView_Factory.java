/*
 * Builds BigTileIconView objects for Dagger from three providers: a Context, an AttributeSet and a
 * second Context. Each get() calls all three once and passes their values in that order to the
 * BigTileIconView constructor through newInstance(), so every call creates a new view.
 */
package miui.systemui.controlcenter.qs.tileview;

import dagger.internal.Factory;

import android.content.Context;
import android.util.AttributeSet;

import javax.inject.Provider;

public final class BigTileIconView_Factory implements Factory<BigTileIconView> {
    private final Provider<Context> contextProvider;
    private final Provider<AttributeSet> attributeSetProvider;
    private final Provider<Context> sysuiContextProvider;

    public BigTileIconView_Factory(Provider<Context> contextProvider,
                                   Provider<AttributeSet> attributeSetProvider,
                                   Provider<Context> sysuiContextProvider) {
        this.contextProvider = contextProvider;
        this.attributeSetProvider = attributeSetProvider;
        this.sysuiContextProvider = sysuiContextProvider;
    }

    /**
     * The third parameter, named qsContextProvider here, is stored as sysuiContextProvider, and
     * its value becomes the view's third constructor argument.
     */
    public static BigTileIconView_Factory create(Provider<Context> contextProvider,
                                                 Provider<AttributeSet> attributeSetProvider,
                                                 Provider<Context> qsContextProvider) {
        return new BigTileIconView_Factory(contextProvider,
                attributeSetProvider,
                qsContextProvider);
    }

    /**
     * Calls the three-argument BigTileIconView constructor directly, with no providers involved.
     */
    public static BigTileIconView newInstance(Context context, AttributeSet attributeSet,
                                              Context sysuiContext) {
        return new BigTileIconView(context, attributeSet, sysuiContext);
    }

    @Override
    public BigTileIconView get() {
        return newInstance(contextProvider.get(),
                attributeSetProvider.get(),
                sysuiContextProvider.get());
    }
}
