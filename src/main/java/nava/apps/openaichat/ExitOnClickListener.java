package nava.apps.openaichat;

import android.content.DialogInterface;

//Close the app once the error message is read
public final class ExitOnClickListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialogInterface, int x)
	{
		// Ends the whole process with status 1 once OK is pressed, so the app cannot be used after
		// denying.
		System.exit(1);
	}
}
