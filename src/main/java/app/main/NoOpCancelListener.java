package app.main;

import android.content.DialogInterface;

/**
 * Cancel handler that does nothing, so cancelling the dialog only closes it.
 */
public final class NoOpCancelListener implements DialogInterface.OnCancelListener {
	public final void onCancel(DialogInterface dialogInterface) {
	}
}
