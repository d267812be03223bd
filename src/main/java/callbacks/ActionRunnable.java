/*
 * One Runnable for several actions; the int picks which. 4 finishes a decline's pending broadcast
 * result, 5 accepts a call from the ring screen, 7 fetches the messaging token into a task source.
 */
package callbacks;

import android.content.BroadcastReceiver;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixnerio.openline.IncomingActivity;
import com.ixnerio.openline.MainActivity;

import tasks.TaskSource;

public final class ActionRunnable implements Runnable {

	public final Object first;
	public final Object second;
	public final int action;

	public ActionRunnable(Object first, Object second, int action) {
		this.first = first;
		this.second = second;
		this.action = action;
	}

	@Override public void run() {
		switch (action) {
			case 4: {
				// (callId, pendingResult): the background end of a decline.
				((BroadcastReceiver.PendingResult) second).finish();
				break;
			}
			case 5: {
				// (activity, callId): open the main screen and close the ring screen.
				IncomingActivity a = (IncomingActivity) first;
				a.startActivity(new Intent(a, MainActivity.class));
				a.finish();
				break;
			}
			case 7: {
				// (messaging, source): complete the source's task with the token or the failure.
				TaskSource source = (TaskSource) second;
				String token;
				try {
					token = ((FirebaseMessaging) first).blockingGetToken();
				} catch (Exception e) {
					source.setException(e);
					break;
				}
				source.setResult(token);
				break;
			}
		}
	}
}
