/*
 * The producer side of a Task: completes it once with a result or an exception.
 */
package tasks;

public final class TaskSource {

	public final Task task = new Task();

	public void setResult(Object result) {
		task.complete(result, null);
	}

	public void setException(Exception exception) {
		task.complete(null, exception);
	}
}
