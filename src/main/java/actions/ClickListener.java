/*
 * Button clicks on the ring screen; the int picks the button. 0 is Decline: it sends the DECLINE
 * broadcast for this call to CallActionReceiver in this app. 1 is Answer.
 */
package actions;

import android.content.Intent;
import android.view.View;

import com.ixnerio.openline.IncomingActivity;

public final class ClickListener implements View.OnClickListener {

	public final IncomingActivity activity;
	public final int action;

	public ClickListener(IncomingActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override public void onClick(View v) {
		if (action == 0) {
			activity.sendBroadcast(new Intent("com.ixnerio.openline.DECLINE")
				.setPackage(activity.getPackageName())
				.putExtra("callId", activity.callId));
		} else if (action == 1) {
			activity.answer();
		}
	}
}
