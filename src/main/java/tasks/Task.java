/*
 * The outcome of work that completes once, with a result or an exception. Each listener runs once
 * on its executor with the outcome, whether it was added before or after completion.
 */
package tasks;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class Task {

	/** Gets the result, or null and the exception when the work failed. */
	public interface Listener {
		void onComplete(Object result, Exception exception);
	}

	private final ArrayList<Runnable> waiting = new ArrayList<>();
	private boolean complete;
	private Object result;
	private Exception exception;

	public void addListener(Executor executor, Listener listener) {
		Runnable call = () -> listener.onComplete(result, exception);
		synchronized (this) {
			if (!complete) {
				waiting.add(() -> executor.execute(call));
				return;
			}
		}
		executor.execute(call);
	}

	void complete(Object result, Exception exception) {
		synchronized (this) {
			if (complete) throw new IllegalStateException("Task is already complete");
			complete = true;
			this.result = result;
			this.exception = exception;
		}
		// No listener is added to waiting once complete is set.
		for (Runnable r : waiting) r.run();
	}
}
