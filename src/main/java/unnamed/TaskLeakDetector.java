/*
 * Reports a task as unobserved if this detector is garbage-collected while it still holds the
 * task. finalize wraps the task's exception and passes it to Task's reporter, if one is set;
 * clear() drops the task so nothing is reported.
 */
package unnamed;

class TaskLeakDetector {

    private Task<?> task;

    public TaskLeakDetector(final Task<?> task) {
        this.task = task;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            final Task<?> task = this.task;
            if (task != null) {
                final Task.TaskErrorReporter reporter = Task.getReporter();
                if (reporter != null) {
                    reporter.reportUnobserved(task, new WrappedTaskException(task.getException()));
                }
            }
        } finally {
            super.finalize();
        }
    }

    public void clear() {
        task = null;
    }
}
