/*
 * Full-screen content callback attached to a shown rewarded ad; it logs each stage and asks the
 * activity to load a fresh ad both when the ad is dismissed and when it fails to show.
 */
package app.main;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import nava.apps.openaichat.MainActivity;

public final class AdDismissCallback extends FullScreenContentCallback {
	public final MainActivity activity;

	public AdDismissCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onAdDismissedFullScreenContent() {
		MainActivity mainActivity = activity;
		Log.d(mainActivity.tag, "Ad was dismissed.");
		mainActivity.loadRewardedAd();
		// Clearing the field makes the next RewardAdClickListener click take its not-ready path
		// until a new ad is stored in it.
		activity.rewardedAd = null;
	}

	@Override
	public final void onAdFailedToShowFullScreenContent(AdError adError) {
		MainActivity mainActivity = activity;
		Log.d(mainActivity.tag, "Ad failed to show.");
		// Unlike dismissal, a failed show leaves the rewardedAd field as it is.
		mainActivity.loadRewardedAd();
	}

	@Override
	public final void onAdShowedFullScreenContent() {
		Log.d(activity.tag, "Ad was shown.");
	}
}
