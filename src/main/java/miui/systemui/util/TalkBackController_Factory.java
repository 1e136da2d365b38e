/*
 * Dagger factory that builds a TalkBackController from a Context supplied through a Provider,
 * either via get() or directly through the static newInstance.
 */
package miui.systemui.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TalkBackController_Factory implements Factory<TalkBackController> {
    private final Provider<Context> contextProvider;

    public TalkBackController_Factory(Provider<Context> provider) {
        this.contextProvider = provider;
    }

    public static TalkBackController_Factory create(Provider<Context> provider) {
        return new TalkBackController_Factory(provider);
    }

    public static TalkBackController newInstance(Context context) {
        return new TalkBackController(context);
    }

    @Override
    public TalkBackController get() {
        // The Context is fetched from the provider on each call, and nothing is cached here, so
        // every get() constructs a new controller.
        return newInstance(this.contextProvider.get());
    }
}
