package unnamed;

/** A unit of background work for TaskExecutor. */
abstract class TaskRunnable implements Runnable {
}
