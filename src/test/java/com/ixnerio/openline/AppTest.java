/*
 * Checks the messaging token's path from startup to the launcher screen and preferences under
 * Robolectric. Token work runs off the main thread and listeners go to the main looper, so tests
 * idle that looper until a token has come. The static App.fcmToken is cleared before each test;
 * the saved preference value is read straight from storage.
 */
package com.ixnerio.openline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import actions.StartupRunnable;
import callbacks.TopicCallback;
import tasks.ListenerExecutors;
import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	App app;

	@Before public void reset() {
		app = (App) RuntimeEnvironment.getApplication();
		// App.fcmToken is static, so without this a token from an earlier test would leak in.
		App.fcmToken = "";
	}

	String saved() {
		// A null default separates "never saved" from a saved empty string.
		return app.getSharedPreferences("openline", Context.MODE_PRIVATE).getString("fcm", null);
	}

	static void awaitToken() throws InterruptedException {
		// Up to 500 rounds of 10 ms, about 5 seconds, idling the main looper so posted listeners
		// can run; it stops as soon as a token is set.
		for (int i = 0; i < 500 && App.fcmToken.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The README's start command: starts the launcher screen and prints what it shows. */
	@Test public void start() throws Exception {
		// The screen class comes from the launcher intent, so this also checks that MainActivity
		// is the launcher entry.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked") Class<MainActivity> screen =
			(Class<MainActivity>) Class.forName(launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(screen, launch).setup().get();
		awaitToken();
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		// Startup must create the "ring" channel at high importance and a "notes" channel.
		assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("ring").getImportance());
		assertNotNull(nm.getNotificationChannel("notes"));
		assertFalse(App.fcmToken.isEmpty());
		assertEquals(App.fcmToken, saved());
		assertEquals(App.fcmToken, main.tokenView.getText().toString());
		LinearLayout root = (LinearLayout) main.tokenView.getParent();
		for (int i = 0; i < root.getChildCount(); i++)
			System.out.println(((TextView) root.getChildAt(i)).getText());
	}

	@Test public void savedTokenShowsOnlyWhileTheScreenIsUp() throws Exception {
		awaitToken();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		App.saveFcmToken(app, "0123abcd");
		// Lets a refresh posted to the main looper run before the view is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0123abcd", saved());
		assertEquals("0123abcd", c.get().tokenView.getText().toString());
		c.pause().stop().destroy();
		// onDestroy clears the reference, so the next save must still write the preference with no
		// screen to refresh.
		assertNull(MainActivity.activityRef.get());
		App.saveFcmToken(app, "4567ef");
		assertEquals("4567ef", saved());
	}

	@Test public void startupRestoresTheSavedTokenOnlyWhenNoneCame() throws Exception {
		// Waiting first leaves a fresh token in place, so the first run must keep it rather than
		// restore "feed".
		awaitToken();
		app.getSharedPreferences("openline", Context.MODE_PRIVATE).edit().putString("fcm", "feed").commit();
		String fresh = App.fcmToken;
		new StartupRunnable(0, app).run();
		assertEquals(fresh, App.fcmToken);
		App.fcmToken = "";
		// With the token cleared, the saved "feed" is restored: the empty check on App.fcmToken is
		// what allows it.
		new StartupRunnable(0, app).run();
		assertEquals("feed", App.fcmToken);
	}

	@Test public void tokenTaskReachesItsListenerOnceAndAFailureLeavesTheToken() throws Exception {
		awaitToken();
		String before = App.fcmToken;
		TaskSource failed = new TaskSource();
		// This listener is added before completion, so it waits and runs only after the failure
		// and an idle; it must leave token and preference unchanged.
		failed.task.addListener(ListenerExecutors.DEFAULT, new TopicCallback(1, app));
		failed.setException(new java.io.IOException("offline"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, App.fcmToken);
		assertEquals(before, saved());
		TaskSource done = new TaskSource();
		done.setResult("beef");
		// A task completes once; a second result throws.
		assertThrows(IllegalStateException.class, () -> done.setResult("cafe"));
		// Added after completion, this listener still runs, once, with the stored "beef".
		done.task.addListener(ListenerExecutors.DEFAULT, new TopicCallback(1, app));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("beef", App.fcmToken);
		assertEquals("beef", saved());
	}
}
