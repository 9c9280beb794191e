/*
 * Holds either a result or an error wrapped in ExecutionException, built only through success or
 * error. get returns the result, which may be null, or rethrows the stored exception.
 */
package coop.nisc.android.core.concurrent;

import java.util.concurrent.ExecutionException;

public final class TaskResult<T> {
    private final T result;
    private final ExecutionException error;

    private TaskResult(T result, ExecutionException error) {
        this.result = result;
        this.error = error;
    }

    public static <T> TaskResult<T> success(T result) {
        return new TaskResult<T>(result, null);
    }

    public static <T> TaskResult<T> error(Throwable throwable) {
        return new TaskResult<T>(null, new ExecutionException(throwable));
    }

    public T get() throws ExecutionException {
        if (error != null) {
            throw error;
        } else {
            return result;
        }
    }
}
