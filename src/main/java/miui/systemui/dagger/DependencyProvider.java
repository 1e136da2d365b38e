/*
 * Creates the plug-in's threads and the helpers that depend on them: a main-looper handler, one
 * background HandlerThread at background priority, executors that post to those handlers, and
 * helpers built on the plug-in or host context. DaggerPluginComponent calls these methods and
 * caches every result except the plain executors.
 */
package miui.systemui.dagger;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.Executor;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import miui.systemui.broadcast.BroadcastDispatcher;
import miui.systemui.dagger.qualifiers.Background;
import miui.systemui.dagger.qualifiers.Main;
import miui.systemui.dagger.qualifiers.SystemUI;
import miui.systemui.util.HapticFeedback;
import miui.systemui.util.SystemUIResourcesHelper;
import miui.systemui.util.concurrency.DelayableExecutor;

/**
 * Threads and shared helpers of the plug-in component.
 */
@Module
public class DependencyProvider {

    @Provides
    @Singleton
    @Main
    public Handler provideMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @Provides
    @Singleton
    @Background
    public Handler provideBgHandler() {
        // The thread must be started before getLooper; on an unstarted thread getLooper returns
        // null instead of waiting for the looper.
        HandlerThread thread = new HandlerThread("SysUIPluginBg", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        return new Handler(thread.getLooper());
    }

    @Provides
    @Singleton
    @Main
    public DelayableExecutor provideMainDelayableExecutor(@Main Handler handler) {
        // Runs each task through Handler.post on the main looper, with no delay, and drops the
        // boolean that post returns.
        return handler::post;
    }

    @Provides
    @Singleton
    @Background
    public DelayableExecutor provideBgDelayableExecutor(@Background Handler handler) {
        return handler::post;
    }

    @Provides
    @Main
    public Executor provideMainExecutor(@Main DelayableExecutor executor) {
        // Returns the same object it receives, only typed as a plain Executor, so it posts to the
        // same handler.
        return executor;
    }

    @Provides
    @Background
    public Executor provideBgExecutor(@Background DelayableExecutor executor) {
        return executor;
    }

    @Provides
    @Singleton
    public BroadcastDispatcher provideBroadcastDispatcher(Context context) {
        return new BroadcastDispatcher(context);
    }

    @Provides
    @Singleton
    public HapticFeedback provideHapticFeedback(Context context, @Background Handler bgHandler) {
        return new HapticFeedback(context, bgHandler);
    }

    @Provides
    @Singleton
    public SystemUIResourcesHelper provideSystemUIResourcesHelper(@SystemUI Context sysUIContext) {
        return new SystemUIResourcesHelper(sysUIContext);
    }
}
