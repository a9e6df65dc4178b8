package nava.apps.openaichat;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Logs under the activity's tag, reached through the holder passed in.
 */
public final class InterstitialAdListener extends FullScreenContentCallback
{
	public final MainActivity.AdCallbackHolder host;
	
	// Called when the ad is closed
	@Override
	public final void onAdDismissedFullScreenContent()
	{
		Log.i(host.activity.tag, "Interstitial Ad closed");
	}
	
	// Called when the ad fails to show
	@Override
	public final void onAdFailedToShowFullScreenContent(AdError adError)
	{
		Log.i(host.activity.tag, "Interstitial Ad Failed");
	}
	
	// Called when the ad is shown
	@Override
	public final void onAdShowedFullScreenContent()
	{
		// Drop the ad that was just shown
		host.activity.interstitialAd = null;
		
		Log.d(host.activity.tag, "Interstitial ad was shown.");
		
		// Reload the ad
		host.activity.loadInterstitialAd();
	}
	
	public InterstitialAdListener(MainActivity.AdCallbackHolder host) {this.host=host;}
}
