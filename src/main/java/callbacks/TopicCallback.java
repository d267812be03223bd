/*
 * Task listener whose int picks the callback. 1 takes a messaging token: it becomes App.fcmToken
 * and is saved; a failed task leaves the token as it was.
 */
package callbacks;

import com.ixnerio.openline.App;

import tasks.Task;

public final class TopicCallback implements Task.Listener {

	public final int action;
	public final App app;

	public TopicCallback(int action, App app) {
		this.action = action;
		this.app = app;
	}

	@Override public void onComplete(Object result, Exception exception) {
		if (action == 1 && exception == null) {
			String token = (String) result;
			App.fcmToken = token;
			App.saveFcmToken(app, token);
		}
	}
}
