/*
 * Wraps the notification system service, looked up once from a Context when the holder is built.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.Context;

import java.util.HashSet;

/** Holds the system {@link NotificationManager}. */
public final class NotificationManagerHolder {

	static {
		new HashSet<>();
	}

	public final NotificationManager manager;

	public NotificationManagerHolder(Context context) {
		// "notification" is the value of Context.NOTIFICATION_SERVICE, so the cast matches the
		// service returned.
		manager = (NotificationManager) context.getSystemService("notification");
	}

}
