/*
 * Startup work, run off the main thread; the int picks it. 0 restores the saved messaging token
 * when none has come yet and refreshes the main screen if it is up.
 */
package actions;

import android.content.Context;

import com.ixnerio.openline.App;
import com.ixnerio.openline.MainActivity;

public final class StartupRunnable implements Runnable {

	public final int action;
	public final App app;

	public StartupRunnable(int action, App app) {
		this.action = action;
		this.app = app;
	}

	@Override public void run() {
		if (action != 0) return;
		String saved = app.getSharedPreferences("openline", Context.MODE_PRIVATE).getString("fcm", "");
		if (saved.isEmpty() || !App.fcmToken.isEmpty()) return;
		App.fcmToken = saved;
		MainActivity a = MainActivity.activityRef.get();
		if (a != null) a.runOnUiThread(new RefreshRunnable(a, 1));
	}
}
