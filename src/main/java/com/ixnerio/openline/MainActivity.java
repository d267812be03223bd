/*
 * Launcher screen built in code: shows the saved messaging token, or "none" before one has come.
 * A static weak reference to the showing instance lets App refresh it.
 */
package com.ixnerio.openline;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import actions.RefreshRunnable;

public class MainActivity extends Activity {

	/**
	 * Points at the instance on screen; onDestroy clears it only when it still points at that same
	 * instance.
	 */
	public static volatile WeakReference<MainActivity> activityRef = new WeakReference<>(null);

	public TextView tokenView;

	@Override public final void onCreate(Bundle b) {
		super.onCreate(b);
		int pad = (int) (24 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		root.setPadding(pad, pad, pad, pad);
		TextView title = new TextView(this);
		title.setText("Messaging token");
		root.addView(title);
		tokenView = new TextView(this);
		tokenView.setTextIsSelectable(true);
		root.addView(tokenView);
		setContentView(root);
		activityRef = new WeakReference<>(this);
		new RefreshRunnable(this, 1).run();
	}

	@Override public final void onDestroy() {
		if (activityRef.get() == this) activityRef = new WeakReference<>(null);
		super.onDestroy();
	}
}
