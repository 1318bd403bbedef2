package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread, at once or after a delay. */
public final class TaskScheduler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskScheduler() {
    }

    public static void postDelayed(Task task, long delayMs) {
        if (task != null) MAIN.postDelayed(task, delayMs);
    }

    public static void schedule(Task task, long delayMs) {
        postDelayed(task, delayMs);
    }

    public static void runDelayed(Task task, long delayMs) {
        postDelayed(task, delayMs);
    }

    public static void runLater(Task task, long delayMs) {
        postDelayed(task, delayMs);
    }

    public static void post(Task task) {
        postDelayed(task, 0);
    }

    /** Runs the task now when called on the main thread, else posts it there. */
    public static void runOnUi(Task task) {
        if (task == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else MAIN.post(task);
    }

    public static void execute(Task task) {
        runOnUi(task);
    }
}
