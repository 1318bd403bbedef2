/*
 * Offers one unbounded cached pool for background work, under several names that all reach
 * runInBackground or submit, and a main-looper Handler for UI work. Runnables passed to execute
 * and its aliases are fire-and-forget; Callables return a Future that carries the result or the
 * thrown exception.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** A shared background pool and the main thread. */
public final class ThreadHelper {
    /**
     * Idle threads are reused, and a new thread starts whenever none is free, with no upper bound.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadHelper() {
    }

    public static void runInBackground(Runnable r) {
        POOL.execute(r);
    }

    public static void runOnBackground(Runnable r) {
        runInBackground(r);
    }

    public static void runOnWorker(Runnable r) {
        runInBackground(r);
    }

    public static void runOnNewThread(Runnable r) {
        runInBackground(r);
    }

    public static void execute(Runnable r) {
        runInBackground(r);
    }

    public static <T> Future<T> submit(Callable<T> c) {
        return POOL.submit(c);
    }

    public static <T> Future<T> callOnBackground(Callable<T> c) {
        return submit(c);
    }

    public static <T> Future<T> postTask(Callable<T> c) {
        return submit(c);
    }

    /** Runs r now when called on the main thread, else posts it there. */
    public static void runOnMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
