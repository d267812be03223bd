/*
 * Ring-screen steps run later; the int picks them. 0 closes the screen, 1 answers the call.
 */
package actions;

import com.ixnerio.openline.IncomingActivity;

public final class FinishRunnable implements Runnable {

	public final IncomingActivity activity;
	public final int action;

	public FinishRunnable(IncomingActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override public void run() {
		if (action == 0) activity.finish();
		else if (action == 1) activity.answer();
	}
}
