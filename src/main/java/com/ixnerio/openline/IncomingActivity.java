/*
 * Full-screen incoming-call screen built in code from intent extras: caller name, handle, a status
 * line and Decline and Answer buttons. showCall rebuilds the whole view for each intent, from
 * onCreate or onNewIntent, and restarts a main-thread timer that closes the screen after ringMs. A
 * static weak reference to the showing instance lets finishCall close it from other code.
 * Answering cancels the ring notification and, on a locked device, waits for the keyguard to be
 * dismissed before running the accept action.
 */
package com.ixnerio.openline;

import callbacks.ActionRunnable;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import actions.ClickListener;
import actions.FinishRunnable;
import actions.KeyguardCallback;

public class IncomingActivity extends Activity {

	/**
	 * Points at the instance on screen; onDestroy clears it only when it still points at that same
	 * instance.
	 */
	public static WeakReference<IncomingActivity> current = new WeakReference<>(null);

	/**
	 * Main-looper handler carrying both the ring timeout and the delayed answer-now step, so
	 * removing its callbacks cancels both.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	public String callId;
	/**
	 * Set from the "answerNow" extra and used once in the next onResume.
	 */
	public boolean answerNow;
	public TextView statusView;

	/** Closes the ring screen if it is showing the given call. */
	public static void finishCall(String callId) {
		IncomingActivity a = current.get();
		// Does nothing when no screen is up or it shows a different call, so a decline for call A
		// leaves call B ringing.
		if (a == null || callId == null || !callId.equals(a.callId)) return;
		a.runOnUiThread(new FinishRunnable(a, 0));
	}

	/** Answers the call; on a locked device the keyguard is dismissed first. */
	public final void answer() {
		getSystemService(NotificationManager.class).cancel("olc-ring-" + callId, 1);
		ActionRunnable accept = new ActionRunnable(this, callId, 5);
		KeyguardManager keyguard = getSystemService(KeyguardManager.class);
		// On a locked device the status line asks the user to unlock, and the accept action is
		// handed to the keyguard callback instead of run now.
		if (keyguard != null && keyguard.isKeyguardLocked()) {
			if (statusView != null) statusView.setText("Unlock to answer");
			keyguard.requestDismissKeyguard(this, new KeyguardCallback(this, accept));
		} else {
			accept.run();
		}
	}

	@Override public final void onCreate(Bundle b) {
		super.onCreate(b);
		current = new WeakReference<>(this);
		showCall(getIntent());
	}

	@Override public final void onNewIntent(Intent i) {
		super.onNewIntent(i);
		setIntent(i);
		showCall(i);
	}

	@Override public final void onResume() {
		super.onResume();
		if (!answerNow) return;
		// Cleared before posting so later resumes do not repeat the action.
		answerNow = false;
		// Run the answer-now action shortly after resuming.
		// Runs 250 ms after resume instead of inside it.
		handler.postDelayed(new FinishRunnable(this, 1), 250);
	}

	@Override public final void onDestroy() {
		// Drops the pending timeout and answer-now step so neither runs on a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		if (current.get() == this) current = new WeakReference<>(null);
		super.onDestroy();
	}

	public final void showCall(Intent i) {
		callId = i.getStringExtra("callId");
		// An intent with a missing or malformed call ID closes the screen without building any
		// view.
		if (callId == null || !callId.matches("[0-9a-f]{24}")) { finish(); return; }
		answerNow = i.getBooleanExtra("answerNow", false);

		float dp = getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setBackgroundColor(Color.rgb(7, 5, 10));
		// Sizes are in dp times screen density: at density 2.0, pad is 48 px and padV 96 px.
		int pad = (int) (24 * dp); int padV = (int) (48 * dp);
		root.setPadding(pad, padV, pad, padV);

		ImageView logo = new ImageView(this);
		logo.setImageResource(R.mipmap.ic_launcher_round);
		root.addView(logo, new LinearLayout.LayoutParams((int) (112 * dp), (int) (112 * dp)));

		root.addView(createText(i.getStringExtra("from"), 34, Color.rgb(243, 231, 211), true));
		root.addView(createText(i.getStringExtra("handle"), 16, Color.rgb(216, 203, 181), false));
		root.addView(createText("is calling your line", 16, Color.rgb(233, 178, 92), false));
		statusView = createText("", 15, Color.rgb(216, 203, 181), false);
		root.addView(statusView);

		LinearLayout row = new LinearLayout(this);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, (int) (56 * dp), 0, 0);
		row.addView(createButton("Decline", Color.rgb(196, 64, 52), new ClickListener(this, 0)), buttonParams());
		row.addView(createButton("Answer", Color.rgb(46, 160, 90), new ClickListener(this, 1)), buttonParams());
		root.addView(row, new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		// An unattended ring must not go on forever: close ourselves after ringMs.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new FinishRunnable(this, 0), i.getLongExtra("ringMs", 90_000L));
	}

	public final TextView createText(String s, int sp, int color, boolean serif) {
		TextView t = new TextView(this);
		// Missing extras such as "from" or "handle" show as empty text.
		t.setText(s == null ? "" : s);
		t.setTextSize(sp);
		t.setTextColor(color);
		t.setGravity(Gravity.CENTER);
		if (serif) t.setTypeface(Typeface.SERIF, Typeface.BOLD);
		t.setPadding(0, (int) (10 * getResources().getDisplayMetrics().density), 0, 0);
		return t;
	}

	public final Button createButton(String label, int fill, View.OnClickListener click) {
		Button b = new Button(this);
		b.setText(label);
		b.setTextColor(Color.WHITE);
		b.setTextSize(18);
		b.setAllCaps(false);
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(fill);
		shape.setCornerRadius(40 * getResources().getDisplayMetrics().density);
		b.setBackground(shape);
		b.setOnClickListener(click);
		return b;
	}

	public final LinearLayout.LayoutParams buttonParams() {
		int m = (int) (10 * getResources().getDisplayMetrics().density);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
			0, (int) (64 * getResources().getDisplayMetrics().density), 1f);
		lp.setMargins(m, 0, m, 0);
		return lp;
	}
}
