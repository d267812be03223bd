/*
 * Static forwarders that read the notification state of the app from a NotificationManager the
 * caller supplies.
 */
package app.notification;

import android.app.NotificationManager;

public abstract class NotificationManagerHelper {

	/** {@link NotificationManager#areNotificationsEnabled()} */
	public static boolean areNotificationsEnabled(NotificationManager notificationManager) {
		return notificationManager.areNotificationsEnabled();
	}

	/** {@link NotificationManager#getImportance()} */
	public static int getImportance(NotificationManager notificationManager) {
		// Gives the manager's importance value for this app as a plain int.
		return notificationManager.getImportance();
	}

}
