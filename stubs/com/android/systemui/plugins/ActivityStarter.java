// Stand-in for the host's ActivityStarter: starts a plug-in's intent through the host context,
// as a new task, at once or after a delay on the main thread.
package com.android.systemui.plugins;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class ActivityStarter {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ActivityStarter(Context context) {
        mContext = context;
    }

    /**
     * Ignores dismissShade; the host then collapses the shade.
     */
    public void startActivity(Intent intent, boolean dismissShade) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void postStartActivityDismissingKeyguard(Intent intent, int delay) {
        mHandler.postDelayed(() -> startActivity(intent, true), delay);
    }
}
