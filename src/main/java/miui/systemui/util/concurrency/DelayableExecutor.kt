package miui.systemui.util.concurrency

import java.util.concurrent.Executor

/**
 * Executor of one of the plug-in's threads, main or background (see DependencyProvider).
 */
interface DelayableExecutor : Executor
