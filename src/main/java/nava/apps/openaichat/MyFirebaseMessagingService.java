/*
 * Receives the messaging service's token-refresh callback and only writes the new token to the
 * debug log, without storing it.
 */
package nava.apps.openaichat;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
	public final String TAG = "MyFirebaseMessagingService";
	
	// Called when the device's token is refreshed
	@Override
	public final void onNewToken(String token)
	{
		Log.d(TAG, "Refreshed token: " + token);
	}
}
