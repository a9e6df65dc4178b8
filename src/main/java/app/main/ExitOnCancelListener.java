package app.main;

import android.content.DialogInterface;

/**
 * Cancel handler that ends the whole process with exit status 1.
 */
public final class ExitOnCancelListener implements DialogInterface.OnCancelListener {
	public final void onCancel(final DialogInterface dialogInterface) {
		System.exit(1);
	}
}
