/*
 * Replaces the activity's progress dialog with a new one showing the given message; the old dialog
 * is cancelled first so only one stays on screen.
 */
package app.main;

import android.app.ProgressDialog;

import nava.apps.openaichat.MainActivity;

public final class ShowProgressRunnable implements Runnable {
	public final MainActivity activity;
	public final String message;

	public final void run() {
		activity.progressDialog.cancel();
		// Not cancelable by the user, so it stays until CancelProgressRunnable or another
		// replacement cancels it.
		activity.progressDialog = ProgressDialog.show(activity, null, message, false, false);
	}

	public ShowProgressRunnable(MainActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
}
