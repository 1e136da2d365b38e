/*
 * Supplies PromotedNotificationParamUtils objects to a Dagger graph through one shared, stateless
 * factory; create hands back that factory, and get builds a new instance on each call.
 */
package miui.systemui.util.liveupdate;

import dagger.internal.Factory;

public final class PromotedNotificationParamUtils_Factory implements Factory<PromotedNotificationParamUtils> {

    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized, so every create call returns this same
         * object.
         */
        private static final PromotedNotificationParamUtils_Factory INSTANCE = new PromotedNotificationParamUtils_Factory();

        private InstanceHolder() {
        }
    }

    public static PromotedNotificationParamUtils_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PromotedNotificationParamUtils newInstance() {
        return new PromotedNotificationParamUtils();
    }

    @Override
    public PromotedNotificationParamUtils get() {
        // Nothing is cached, so each call yields a distinct object.
        return newInstance();
    }
}
