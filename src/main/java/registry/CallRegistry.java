/*
 * What the app has registered, keyed by package name, and the registered application's context.
 * Read and written under lock.
 */
package registry;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class CallRegistry {

	public static final Object lock = new Object();
	public static final Map<String, Object> calls = new HashMap<>();
	private static Context context;

	public static void register(Context ctx) {
		synchronized (lock) {
			context = ctx.getApplicationContext();
			calls.put(ctx.getPackageName(), ctx);
		}
	}

	public static Context getContext() {
		synchronized (lock) {
			return context;
		}
	}
}
