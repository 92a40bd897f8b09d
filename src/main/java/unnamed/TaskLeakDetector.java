package unnamed;

class TaskLeakDetector {

    private Task2<?> task;

    public TaskLeakDetector(final Task2<?> task) {
        this.task = task;
    }

    /**
     * Runs at garbage collection. If clear() was never called, the task's exception is reported as
     * unobserved, wrapped in WrappedTaskException.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            final Task2<?> task = this.task;
            if (task != null) {
                final Task2.TaskErrorReporter reporter = Task2.getReporter();
                if (reporter != null) {
                    reporter.reportUnobserved(task, new WrappedTaskException(task.getException()));
                }
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * After this, finalize reports nothing.
     */
    public void clear() {
        task = null;
    }
}
