/*
 * Dagger factory for ControlCenterStatusExt that shares one stateless factory object and builds a
 * new instance on each get, with no caching of its own.
 */
package miui.systemui.controlcenter;

import dagger.internal.Factory;

public final class ControlCenterStatusExt_Factory implements Factory<ControlCenterStatusExt> {

    /**
     * The holder class loads lazily, so INSTANCE is built on the first create call.
     */
    public static final class InstanceHolder {
        private static final ControlCenterStatusExt_Factory INSTANCE = new ControlCenterStatusExt_Factory();

        private InstanceHolder() {}
    }

    public static ControlCenterStatusExt_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ControlCenterStatusExt newInstance() {
        return new ControlCenterStatusExt();
    }

    @Override
    public ControlCenterStatusExt get() {
        return newInstance();
    }
}
