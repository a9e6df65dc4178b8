package app.main;

import android.content.DialogInterface;

/**
 * Button handler that ends the whole process with status 1, whichever button was pressed.
 */
public final class ExitOnClickListener implements DialogInterface.OnClickListener {
	public final void onClick(final DialogInterface dialogInterface, final int n) {
		System.exit(1);
	}
}
