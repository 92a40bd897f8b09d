package unnamed;

/**
 * Producer side of a Task2. The try methods return whether the task accepted the outcome. The
 * plain methods throw IllegalStateException when it did not.
 */
public class TaskCompletionSource<TResult> {

    private final Task2<TResult> task = new Task2<>();

    public Task2<TResult> getTask() { return task; }

    /**
     * Despite its name, this cancels the task when it can and returns whether the cancellation was
     * accepted.
     */
    public boolean canCancel() {
        return task.trySetCancelled();
    }

    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }

    public boolean trySetException(Exception exception) {
        return task.trySetException(exception);
    }

    public void cancel() {
        if (!canCancel()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }

    public void setException(Exception exception) {
        if (!trySetException(exception)) {
            throw new IllegalStateException("Cannot set the error on a completed task.");
        }
    }
}
