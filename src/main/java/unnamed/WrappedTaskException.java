/*
 * Unchecked exception that carries a task's failure as its cause.
 */
package unnamed;

public class WrappedTaskException extends RuntimeException {
    public WrappedTaskException(Throwable cause) {
        super(cause);
    }
}
