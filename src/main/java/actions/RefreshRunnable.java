/*
 * Main-screen refresh; the int picks it. 1 shows the messaging token saved under "fcm", which
 * App.saveFcmToken has just written.
 */
package actions;

import android.content.Context;

import com.ixnerio.openline.MainActivity;

public final class RefreshRunnable implements Runnable {

	public final MainActivity activity;
	public final int action;

	public RefreshRunnable(MainActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override public void run() {
		if (action == 1) {
			String token = activity.getSharedPreferences("openline", Context.MODE_PRIVATE)
				.getString("fcm", "");
			activity.tokenView.setText(token.isEmpty() ? "none" : token);
		}
	}
}
