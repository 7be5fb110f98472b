/*
 * A background-priority HandlerThread whose post, postDelayed and removeCallbacks create the
 * Handler on first use from the thread's looper. The thread must be started before any of them,
 * since getLooper() returns null for an unstarted thread.
 */
package com.velnedor.sdk.base.event;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class MIDEventWorkerThread extends HandlerThread {

	private Handler handler;

	public MIDEventWorkerThread(String name) {
		super(name, Process.THREAD_PRIORITY_BACKGROUND);
	}

	/**
	 * Null until one of the posting methods has run.
	 */
	Handler getHandler() {
		return handler;
	}

	void post(Runnable runnable) {
		waitForInitialization();
		handler.post(runnable);
	}

	void postDelayed(Runnable runnable, long delayMillis) {
		waitForInitialization();
		handler.postDelayed(runnable, delayMillis);
	}

	void removeCallbacks(Runnable runnable) {
		waitForInitialization();
		handler.removeCallbacks(runnable);
	}

	/**
	 * Synchronized so two threads posting at once create only one Handler.
	 */
	private synchronized void waitForInitialization() {
		if (handler == null) {
			handler = new Handler(getLooper());
		}
	}

}
