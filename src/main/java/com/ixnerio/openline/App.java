/*
 * Application entry point that sets up the two notification channels and messaging topics at
 * process start. onCreate registers the high-importance "ring" channel with ringtone sound and
 * vibration, plus the "notes" channel, then tries to subscribe to topics and starts startup work
 * on a new thread. saveFcmToken stores a messaging token in the "openline" preferences and, when
 * MainActivity is alive, posts a refresh to its UI thread.
 */
package com.ixnerio.openline;

import tasks.ListenerExecutors;
import tasks.TaskSource;

import registry.CallRegistry;

import callbacks.ActionRunnable;
import callbacks.TopicCallback;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.RingtoneManager;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import actions.RefreshRunnable;
import actions.StartupRunnable;

public class App extends Application {

	/**
	 * Volatile so a token written on one thread is seen by others without locking.
	 */
	public static volatile String fcmToken = "";

	/**
	 * The token is written under key "fcm"; apply() saves it in the background without blocking
	 * the caller.
	 */
	public static void saveFcmToken(Context ctx, String token) {
		// Persist it even when no activity is alive.
		ctx.getSharedPreferences("openline", Context.MODE_PRIVATE)
			.edit().putString("fcm", token).apply();
		// If the UI is already up, push it into the running app at once.
		MainActivity a = MainActivity.activityRef.get();
		// MainActivity.activityRef may hold nothing, and then no refresh is posted.
		if (a != null) a.runOnUiThread(new RefreshRunnable(a, 1));
	}

	public final void subscribeToTopics() {
		ArrayList<Object> active;
		synchronized (CallRegistry.lock) {
			// Copies the registered calls while holding CallRegistry.lock so the list can be read
			// later without the lock.
			active = new ArrayList<>(CallRegistry.calls.values());
		}
		// With no registered calls, subscribing is skipped for this start.
		if (active.isEmpty()) return; // nothing registered yet
		FirebaseMessaging messaging;
		synchronized (FirebaseMessaging.class) {
			messaging = FirebaseMessaging.getInstance(CallRegistry.getContext());
		}
		// The work runs on the messaging executor; the listener gets the task's result.
		TaskSource source = new TaskSource();
		// The action runs on the messaging object's executor and completes the source's task.
		messaging.executor.execute(new ActionRunnable(messaging, source, 7));
		// TopicCallback gets the task result on the default listener executor, with this App
		// passed in.
		source.task.addListener(ListenerExecutors.DEFAULT, new TopicCallback(1, this));
	}

	@Override public final void onCreate() {
		super.onCreate();
		// The incoming-call channel: high importance and a ringtone sound.
		NotificationManager nm = getSystemService(NotificationManager.class);
		NotificationChannel ch = new NotificationChannel(
			"ring", getString(R.string.ring_channel),
			NotificationManager.IMPORTANCE_HIGH);
		ch.setDescription(getString(R.string.ring_channel_about));
		ch.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
			new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
				.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
				.build());
		// A long repeated buzz for incoming calls.
		ch.enableVibration(true);
		// Android reads this as off/on pairs: wait 0 ms, buzz 600, pause 400, buzz 600, pause 400,
		// buzz 600, about 2.6 s in all.
		ch.setVibrationPattern(new long[]{0, 600, 400, 600, 400, 600});
		ch.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
		// Creating a channel whose ID already exists does not overwrite the importance or sound
		// the user may have changed.
		nm.createNotificationChannel(ch);
		NotificationChannel och = new NotificationChannel(
			"notes", getString(R.string.note_channel),
			NotificationManager.IMPORTANCE_HIGH);
		och.setDescription(getString(R.string.note_channel_about));
		nm.createNotificationChannel(och);
		// Channels are created before topics and startup work, so later notifications find them
		// registered.
		CallRegistry.register(this);
		subscribeToTopics();
		// Startup work runs off the main thread.
		new Thread(new StartupRunnable(0, this)).start();
	}
}
