/*
 * Keeps one process-wide executor whose single daemon thread runs each TaskRunnable in submission
 * order, so tasks never overlap.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background tasks one after another on a single worker thread. */
class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "config-task");
        // As a daemon, a queued task does not keep the JVM alive.
        thread.setDaemon(true);
        return thread;
    });

    static TaskExecutor getInstance() {
        return INSTANCE;
    }

    void execute(TaskRunnable task) {
        worker.execute(task);
    }
}
