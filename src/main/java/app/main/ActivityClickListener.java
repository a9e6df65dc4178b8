/*
 * Dialog button handler that, whatever button index it receives, opens the subscription dialog on
 * the activity it was built with.
 */
package app.main;

import android.content.DialogInterface;

import nava.apps.openaichat.MainActivity;

public final class ActivityClickListener implements DialogInterface.OnClickListener {
	public final MainActivity activity;

	public final void onClick(DialogInterface dialogInterface, int i) {
		activity.showSubscriptionDialog();
	}

	public ActivityClickListener(MainActivity activity) {
		this.activity = activity;
	}
}
