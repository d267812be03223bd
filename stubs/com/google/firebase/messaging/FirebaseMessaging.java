/*
 * Stand-in for Firebase Cloud Messaging, whose service cannot be had here. It keeps only what the
 * app calls: one instance per process, a background executor, and a blocking token getter that
 * makes a random token once per instance.
 */
package com.google.firebase.messaging;

import android.content.Context;

import java.security.SecureRandom;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {

	private static FirebaseMessaging instance;

	/** Runs messaging work on one background thread. */
	public final Executor executor = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "messaging");
		t.setDaemon(true);
		return t;
	});

	private String token;

	public static synchronized FirebaseMessaging getInstance(Context context) {
		if (instance == null) instance = new FirebaseMessaging();
		return instance;
	}

	/** Gives this instance's token, made on the first call from 16 random bytes in hex. */
	public synchronized String blockingGetToken() {
		if (token == null) {
			byte[] b = new byte[16];
			new SecureRandom().nextBytes(b);
			StringBuilder s = new StringBuilder();
			for (byte x : b) s.append(String.format("%02x", x));
			token = s.toString();
		}
		return token;
	}
}
