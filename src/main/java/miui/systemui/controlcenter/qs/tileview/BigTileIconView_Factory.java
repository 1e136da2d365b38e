package miui.systemui.controlcenter.qs.tileview;

import a.a.c_2;

import android.content.Context;
import android.util.AttributeSet;

import javax.a.a_2;

/**
 * Creates a new BigTileIconView on each get() from three providers resolved at that moment.
 */
public final class BigTileIconView_Factory implements c_2<BigTileIconView> {
    private final a_2<Context> contextProvider;
    private final a_2<AttributeSet> attributeSetProvider;
    private final a_2<Context> sysuiContextProvider;

    public BigTileIconView_Factory(a_2<Context> contextProvider,
                                   a_2<AttributeSet> attributeSetProvider,
                                   a_2<Context> sysuiContextProvider) {
        this.contextProvider = contextProvider;
        this.attributeSetProvider = attributeSetProvider;
        this.sysuiContextProvider = sysuiContextProvider;
    }

    /**
     * The third provider ends up in sysuiContextProvider, so it supplies the sysuiContext
     * argument.
     */
    public static BigTileIconView_Factory create(a_2<Context> contextProvider,
                                                 a_2<AttributeSet> attributeSetProvider,
                                                 a_2<Context> qsContextProvider) {
        return new BigTileIconView_Factory(contextProvider,
                attributeSetProvider,
                qsContextProvider);
    }

    /**
     * context and sysuiContext share a type, so the compiler will not catch them being passed in
     * the wrong order.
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
