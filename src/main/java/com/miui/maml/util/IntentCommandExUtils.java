/*
 * Decides whether an intent may be sent, returning true to allow it. Activity and service intents
 * are refused when their action is in APP_SEND_ACTION. Otherwise they pass only if some resolved
 * component is exported and needs no permission, except for packages in APP_IGNORE_EXPORTED and,
 * for activities, the settings component matched by isThemeEditor. Broadcasts are judged by action
 * prefix alone. Each filter that allows an intent first clears its read and write URI grant flags,
 * so the caller must send the same intent object it passed in.
 */
package com.miui.maml.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class IntentCommandExUtils {
    private static final String ANDROID_SYSTEM_BROADCAST_PREFIX = "android.";
    /**
     * Activity intents aimed at these packages skip the exported check entirely; the target
     * package must match an entry exactly.
     */
    public static final ArrayList<String> APP_IGNORE_EXPORTED = new ArrayList<>();
    /**
     * Share and media-capture actions, matched exactly; both the activity and the service filter
     * refuse any intent carrying one of them.
     */
    public static final ArrayList<String> APP_SEND_ACTION = new ArrayList<>();
    /**
     * Consulted only for actions that start with "android."; listing such an action lets
     * filterBroadcastAction allow it.
     */
    public static final ArrayList<String> BROADCAST_ACTION_WHITE_LIST = new ArrayList<>();
    private static final String MIUI_SYSTEM_BROADCAST_PREFIX = "miui.";
    private static final String TAG_NAME = "IntentCommandExUtils";

    static {
        APP_SEND_ACTION.add("android.intent.action.SEND");
        APP_SEND_ACTION.add("android.intent.action.SEND_MULTIPLE");
        APP_SEND_ACTION.add("android.media.action.IMAGE_CAPTURE");
        APP_SEND_ACTION.add("android.media.action.IMAGE_CAPTURE_SECURE");
        APP_SEND_ACTION.add("android.media.action.VIDEO_CAPTURE");
        APP_IGNORE_EXPORTED.add("com.tencent.mm");
        APP_IGNORE_EXPORTED.add("com.eg.android.AlipayGphone");
    }

    /**
     * resolveInfos should be the activities resolved for this intent; a null argument, a send
     * action, or no usable activity outside the two exceptions gives false.
     */
    public static boolean filterActivityIntent(Intent intent, List<ResolveInfo> resolveInfos) {
        if (intent == null || resolveInfos == null) {
            return false;
        }
        if (isAppSendAction(intent)) {
            Log.w(TAG_NAME, "not allow start activity with action = " + intent.getAction());
            return false;
        }
        // The target package comes from setPackage first, then from the explicit component, else
        // null; e.g. no package set but a component in "a.b" gives "a.b".
        String packageName = !TextUtils.isEmpty(intent.getPackage()) ? intent.getPackage() : (intent.getComponent() != null && !TextUtils.isEmpty(intent.getComponent().getPackageName())) ? intent.getComponent().getPackageName() : null;
        boolean allowed = false;
        boolean ignoreExported = !TextUtils.isEmpty(packageName) && APP_IGNORE_EXPORTED.contains(packageName);
        if (!ignoreExported) {
            // Allowed if any resolved activity is exported without a required permission
            for (int i = 0; i < resolveInfos.size(); i++) {
                ActivityInfo activityInfo = resolveInfos.get(i).activityInfo;
                // One exported activity with a null or empty permission is enough, so an empty
                // list leaves allowed false.
                if (activityInfo.exported && TextUtils.isEmpty(activityInfo.permission)) {
                    allowed = true;
                }
            }
        } else {
            // A listed package is allowed even when resolveInfos is empty.
            allowed = ignoreExported;
        }
        boolean isThemeEditor = isThemeEditor(intent);
        // The component matched by isThemeEditor passes even when no resolved activity is
        // exported.
        if (!allowed && !isThemeEditor) {
            return false;
        }
        // Clearing both grant flags keeps the started activity from receiving read or write access
        // to URIs carried by the intent.
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return true;
    }

    public static boolean filterBroadcastAction(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        // Example: "android.intent.action.BOOT_COMPLETED" is refused unless whitelisted, while
        // "my.app.REFRESH" passes.
        boolean allowed = !action.startsWith(ANDROID_SYSTEM_BROADCAST_PREFIX) || BROADCAST_ACTION_WHITE_LIST.contains(action);
        // Like the other filters, an allowed intent loses its URI grant flags (1 read, 2 write).
        if (allowed) intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return allowed;
    }

    public static boolean filterServiceIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        if (isAppSendAction(intent)) {
            Log.w(TAG_NAME, "not allow start service with action = " + intent.getAction());
            return false;
        }
        boolean allowed = false;
        // context must be non-null because it is used without a check; a null or empty result
        // leaves allowed false.
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services != null && services.size() > 0) {
            for (int i = 0; i < services.size(); i++) {
                ServiceInfo serviceInfo = services.get(i).serviceInfo;
                if (serviceInfo.exported && TextUtils.isEmpty(serviceInfo.permission)) {
                    allowed = true;
                }
            }
        }
        if (!allowed) {
            return false;
        }
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return true;
    }

    /**
     * A null intent or an empty action returns false rather than throwing.
     */
    public static boolean isAppSendAction(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return false;
        }
        return APP_SEND_ACTION.contains(action);
    }

    private static boolean isThemeEditor(Intent intent) {
        if (intent == null || intent.getComponent() == null) {
            return false;
        }
        String packageName = intent.getComponent().getPackageName();
        String className = intent.getComponent().getClassName();
        // Accepts one class name under either of two prefixes, both in the same target package; an
        // intent with no explicit component never matches.
        return "com.android.thememanager".equals(packageName) && ("miui.maml.MamlConfigSettings".equals(className) || "com.miui.maml.MamlConfigSettings".equals(className));
    }
}
