package app.main;

import adcallback.AdDisplayCallback;

import android.util.Log;

import nava.apps.openaichat.MainActivity;

public final class AdDismissCallback extends AdDisplayCallback {
	public final MainActivity activity;

	public AdDismissCallback(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onAdDismissed() {
		MainActivity mainActivity = activity;
		Log.d(mainActivity.tag, "Ad was dismissed.");
		mainActivity.loadRewardedAd();
		// Cleared so the click listener does not show this ad again.
		activity.rewardedAd = null;
	}

	@Override
	public final void onAdFailedToShow() {
		MainActivity mainActivity = activity;
		Log.d(mainActivity.tag, "Ad failed to show.");
		// rewardedAd is kept here, unlike on dismissal.
		mainActivity.loadRewardedAd();
	}

	@Override
	public final void onAdShown() {
		Log.d(activity.tag, "Ad was shown.");
	}
}
