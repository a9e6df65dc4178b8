package nava.apps.openaichat;

import android.content.DialogInterface;

//Exit the app if the error message is closed for any reason
public final class ExitOnCancelListener implements DialogInterface.OnCancelListener
{
	@Override
	public final void onCancel(DialogInterface dialogInterface)
	{
		// Ends the whole process with status 1 when the deny message is dismissed in any other
		// way, such as with back.
		System.exit(1);
	}
}
