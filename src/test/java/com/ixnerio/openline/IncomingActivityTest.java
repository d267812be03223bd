/*
 * Drives the incoming-call screen under Robolectric with a ring notification posted under
 * "olc-ring-" plus the call id and id 1 before each test. Tests check what the screen shows, how a
 * bad id closes it, the ring-out timer, answering on unlocked and locked devices, automatic
 * answering and declining. Answering is judged by the ring notification being gone, MainActivity
 * being started next and the screen finishing.
 */
package com.ixnerio.openline;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IncomingActivityTest {

	/**
	 * Both ids are 24 lowercase hex characters; OTHER is a second valid call.
	 */
	static final String ID = "0123456789abcdef01234567";
	static final String OTHER = "89abcdef0123456789abcdef";

	Application app;
	NotificationManager nm;

	@Before public void ring() {
		app = RuntimeEnvironment.getApplication();
		nm = app.getSystemService(NotificationManager.class);
		nm.notify("olc-ring-" + ID, 1, new Notification.Builder(app, "ring")
			.setSmallIcon(R.mipmap.ic_launcher_round).build());
	}

	Intent call(String id) {
		return new Intent(app, IncomingActivity.class).putExtra("callId", id)
			.putExtra("from", "Ada").putExtra("handle", "+1 555 0100").putExtra("ringMs", 30_000L);
	}

	ActivityController<IncomingActivity> show(Intent i) {
		return Robolectric.buildActivity(IncomingActivity.class, i).setup();
	}

	static void texts(View v, ArrayList<String> out) {
		if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
	}

	static View button(IncomingActivity a, String label) {
		ArrayList<View> found = new ArrayList<>();
		// Matches views whose text contains the label; the first match is taken.
		a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	boolean ringing() {
		return shadowOf(nm).getNotification("olc-ring-" + ID, 1) != null;
	}

	void assertAnswered(IncomingActivity a) {
		assertFalse(ringing());
		assertEquals(MainActivity.class.getName(),
			shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test public void showsTheCallAndClosesOnABadId() {
		IncomingActivity a = show(call(ID)).get();
		ArrayList<String> shown = new ArrayList<>();
		texts(a.getWindow().getDecorView(), shown);
		assertTrue(shown.containsAll(java.util.List.of(
			"Ada", "+1 555 0100", "is calling your line", "Decline", "Answer")));
		assertFalse(a.isFinishing());
		// The uppercase copy of ID is rejected, as is an intent with no id at all; each screen
		// finishes at once.
		assertTrue(show(call("0123456789ABCDEF01234567")).get().isFinishing());
		assertTrue(show(new Intent(app, IncomingActivity.class)).get().isFinishing());
	}

	@Test public void ringsOutAndASecondCallRestartsTheTimer() {
		ActivityController<IncomingActivity> c = show(call(ID));
		// Trace: 29 s into the first call, OTHER arrives and the timer restarts; 29 s later (58 s
		// in all) the screen is still open for OTHER, and 1,001 ms more passes 30 s since the
		// restart, so it rings out.
		idle(29_000);
		c.newIntent(call(OTHER));
		idle(29_000);
		assertFalse(c.get().isFinishing());
		assertEquals(OTHER, c.get().callId);
		idle(1_001);
		assertTrue(c.get().isFinishing());
	}

	@Test public void answerOnAnUnlockedDevice() {
		IncomingActivity a = show(call(ID)).get();
		button(a, "Answer").performClick();
		assertAnswered(a);
	}

	@Test public void answerOnALockedDeviceWaitsForTheKeyguard() {
		KeyguardManager km = app.getSystemService(KeyguardManager.class);
		shadowOf(km).setKeyguardLocked(true);
		IncomingActivity a = show(call(ID)).get();
		button(a, "Answer").performClick();
		// While the keyguard is locked, answering only shows a prompt and starts nothing.
		assertEquals("Unlock to answer", a.statusView.getText().toString());
		assertFalse(a.isFinishing());
		assertNull(shadowOf(app).getNextStartedActivity());
		// Unlocking lets the pending dismissal succeed, which runs the accept at once with no
		// idling.
		shadowOf(km).setKeyguardLocked(false);
		assertAnswered(a);
	}

	@Test public void answerNowRunsOnceAfterResume() {
		ActivityController<IncomingActivity> c = show(call(ID).putExtra("answerNow", true));
		// Not answered within 100 ms, but answered by 300 ms after the screen is set up.
		idle(100);
		assertFalse(c.get().isFinishing());
		idle(200);
		assertAnswered(c.get());
		// A later pause and resume must not answer again, even after another second.
		c.pause().resume();
		idle(1_000);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test public void declineOnTheScreen() {
		IncomingActivity a = show(call(ID)).get();
		button(a, "Decline").performClick();
		// The decline goes out as a broadcast, so idling is needed before it is delivered.
		idle(0);
		assertFalse(ringing());
		assertTrue(a.isFinishing());
	}

	@Test public void declineFromTheNotificationTouchesOnlyItsCall() {
		IncomingActivity a = show(call(ID)).get();
		// Another call's id and a malformed id must both leave this ring notification and screen
		// alone.
		for (String id : new String[]{OTHER, "not-a-call-id"}) {
			app.sendBroadcast(new Intent("com.ixnerio.openline.DECLINE")
				.setPackage(app.getPackageName()).putExtra("callId", id));
			idle(0);
			assertTrue(ringing());
			assertFalse(a.isFinishing());
		}
		app.sendBroadcast(new Intent("com.ixnerio.openline.DECLINE")
			.setPackage(app.getPackageName()).putExtra("callId", ID));
		idle(0);
		assertFalse(ringing());
		assertTrue(a.isFinishing());
	}
}
