/*
 * Runs the accept action once the keyguard has been dismissed for the ring screen.
 */
package actions;

import android.app.KeyguardManager;

import com.ixnerio.openline.IncomingActivity;

public final class KeyguardCallback extends KeyguardManager.KeyguardDismissCallback {

	public final IncomingActivity activity;
	public final Runnable accept;

	public KeyguardCallback(IncomingActivity activity, Runnable accept) {
		this.activity = activity;
		this.accept = accept;
	}

	@Override public void onDismissSucceeded() {
		accept.run();
	}
}
