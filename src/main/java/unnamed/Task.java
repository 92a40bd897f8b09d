/*
 * Holds a result that can be settled only once. The first of trySetCancelled, trySetResult or
 * trySetException to run marks the task complete and returns true, and every later call returns
 * false and changes nothing. All three are synchronized on the task, so when threads race, exactly
 * one of them wins.
 */
package unnamed;

/** A task's outcome: completed once, with a result, an error or cancelled. */
public class Task<TResult> {

    public interface TaskErrorReporter {
        void reportUnobserved(Task<?> task, WrappedTaskException e);
    }

    private static TaskErrorReporter reporter;

    private boolean complete;
    private boolean cancelled;
    private TResult result;
    private Exception error;

    public static TaskErrorReporter getReporter() {
        return reporter;
    }

    public synchronized boolean trySetCancelled() {
        if (complete)
            return false;
        complete = true;
        cancelled = true;
        return true;
    }

    public synchronized boolean trySetResult(TResult result) {
        if (complete)
            return false;
        complete = true;
        this.result = result;
        return true;
    }

    public synchronized boolean trySetException(Exception error) {
        if (complete)
            return false;
        complete = true;
        this.error = error;
        return true;
    }

    public synchronized Exception getException() {
        return error;
    }
}
