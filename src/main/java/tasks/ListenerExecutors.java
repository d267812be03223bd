/*
 * Executors for task listeners. DEFAULT runs them on the main thread.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ListenerExecutors {

	public static final Executor DEFAULT = r -> new Handler(Looper.getMainLooper()).post(r);
}
