package unnamed;

/** A piece of work handed to {@link TaskScheduler}. */
public abstract class Task implements Runnable {
    @Override
    public abstract void run();
}
