/*
 * Static pass-through helpers for Notification.Builder and Notification.Action.Builder setters:
 * each forwards its arguments to the one platform setter of the same name and returns that call's
 * result, so callers can keep chaining on the builder.
 */
package app.notification;

import android.app.Notification;
import android.widget.RemoteViews;

/**
 * Abstract and holding only static methods, it is used through the class name and needs no
 * instance or state.
 */
public abstract class NotificationBuilderHelper {

	/** {@link Notification.Builder#setCustomContentView(RemoteViews)} */
	public static Notification.Builder setCustomContentView(Notification.Builder builder, RemoteViews contentView) {
		return builder.setCustomContentView(contentView);
	}

	/** {@link Notification.Builder#setCustomBigContentView(RemoteViews)} */
	public static Notification.Builder setCustomBigContentView(Notification.Builder builder, RemoteViews contentView) {
		return builder.setCustomBigContentView(contentView);
	}

	/** {@link Notification.Builder#setCustomHeadsUpContentView(RemoteViews)} */
	public static Notification.Builder setCustomHeadsUpContentView(Notification.Builder builder, RemoteViews contentView) {
		return builder.setCustomHeadsUpContentView(contentView);
	}

	/** {@link Notification.Builder#setRemoteInputHistory(CharSequence[])} */
	public static Notification.Builder setRemoteInputHistory(Notification.Builder builder, CharSequence[] text) {
		// The history array is handed to the platform builder as is, with no copy or null check
		// here.
		return builder.setRemoteInputHistory(text);
	}

	/** {@link Notification.Action.Builder#setAllowGeneratedReplies(boolean)} */
	public static Notification.Action.Builder setAllowGeneratedReplies(Notification.Action.Builder builder, boolean allowGeneratedReplies) {
		return builder.setAllowGeneratedReplies(allowGeneratedReplies);
	}

}
