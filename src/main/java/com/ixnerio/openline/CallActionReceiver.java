/*
 * Broadcast receiver for the decline action on the incoming-call notification.
 */
package com.ixnerio.openline;

import callbacks.ActionRunnable;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Handles tapping "Decline" straight from an incoming-call notification:
 *  cancels the ring notification, closes the full-screen ring and
 *  finishes the decline on a background thread. */
public class CallActionReceiver extends BroadcastReceiver {
	@Override public final void onReceive(Context ctx, Intent intent) {
		if (!"com.ixnerio.openline.DECLINE".equals(intent.getAction())) return;
		String callId = intent.getStringExtra("callId");
		// Only a call ID of exactly 24 lowercase hex characters is acted on; any other value makes
		// the broadcast do nothing.
		if (callId == null || !callId.matches("[0-9a-f]{24}")) return;

		ctx.getSystemService(NotificationManager.class)
			.cancel("olc-ring-" + callId, 1);
		IncomingActivity.finishCall(callId); // the full-screen ring, if up
		// goAsync lets onReceive return while the thread runs, and the pending result goes with
		// the call ID into the runnable.
		PendingResult pr = goAsync();
		new Thread(new ActionRunnable(callId, pr, 4)).start();
	}

	public static final int RESULT_CODE = 0;
}
