/*
 * Runs one task on an executor and posts its result through a Handler on the main looper, where
 * onResult runs only if cancel has not been called by then. start submits the work and keeps its
 * Future. cancel sets the volatile flag before it interrupts through that Future. The flag is
 * never cleared, so once cancelled this instance delivers no result again.
 */
package app.locker;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs a task off the main thread and hands its result to the callback on the main thread.
 * Cancelling stops a running task and drops its result.
 */
public final class ProgressViewModel<T> {
    private static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    public final ExecutorService executor;
    public final Function0<? extends T> task;
    public final Function1<? super T, Unit> onResult;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private Future<?> running;

    // mask bit 1: the executor falls back to a shared thread pool
    public ProgressViewModel(ExecutorService executor, Function0<? extends T> task, Function1<? super T, Unit> onResult, int mask) {
        // When bit 1 is set the executor argument is ignored; no other bit has any effect.
        this.executor = (mask & 1) != 0 ? DEFAULT_EXECUTOR : executor;
        this.task = task;
        this.onResult = onResult;
    }

    public void start() {
        Runnable work = () -> {
            // If the task throws, the Future returned by submit keeps the exception and nothing is
            // posted, so onResult is not called.
            T result = task.invoke();
            mainHandler.post(() -> {
                if (!cancelled) {
                    onResult.invoke(result);
                }
            });
        };
        running = executor.submit(work);
    }

    public void cancel() {
        cancelled = true;
        if (running != null) {
            running.cancel(true);
        }
    }
}
