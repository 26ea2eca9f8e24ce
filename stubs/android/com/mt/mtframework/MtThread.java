/*
 * Stand-in for the MT framework, which no registry serves: a small working replacement with only
 * what this app calls.
 */
package com.mt.mtframework;

import android.os.Handler;
import android.os.Looper;

public class MtThread {
	/** Runs threadFunc on a new thread, then uiFunc on the main thread once threadFunc is done. */
	public void execute(final VoidFunction threadFunc, final VoidFunction uiFunc) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				threadFunc.Function();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						uiFunc.Function();
					}
				});
			}
		}).start();
	}
}
