/*
 * Runnable that cancels whichever progress dialog the activity holds when it runs, the field that
 * ShowProgressRunnable replaces.
 */
package app.main;

import nava.apps.openaichat.MainActivity;

public final class CancelProgressRunnable implements Runnable {
	public final MainActivity activity;

	public final void run() {
		activity.progressDialog.cancel();
	}

	public CancelProgressRunnable(MainActivity activity) {
		this.activity = activity;
	}
}
