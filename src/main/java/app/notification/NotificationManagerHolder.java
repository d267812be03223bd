/*
 * Wraps the notification system service, looked up once from a Context when the holder is built.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.Context;

/** Holds the system {@link NotificationManager}. */
public final class NotificationManagerHolder {

	public final NotificationManager manager;

	public NotificationManagerHolder(Context context) {
		// The cast matches the service returned for Context.NOTIFICATION_SERVICE.
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

}
