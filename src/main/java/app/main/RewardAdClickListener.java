/*
 * Dialog button handler that shows the loaded rewarded ad with a RewardEarnedListener and attaches
 * AdDismissCallback to it. When no ad is loaded it requests one, shows a long toast and resets the
 * demo counter to 0 both in memory and under MEM3.
 */
package app.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.rewarded.RewardedAd;

import nava.apps.openaichat.MainActivity;
import nava.apps.openaichat.R;

public final class RewardAdClickListener implements DialogInterface.OnClickListener {
	public final MainActivity activity;

	public final void onClick(DialogInterface dialogInterface, int i) {
		MainActivity mainActivity = activity;
		RewardedAd rewardedAd = mainActivity.rewardedAd;
		if (rewardedAd != null) {
			rewardedAd.show(mainActivity, new RewardEarnedListener(mainActivity));
			activity.rewardedAd.setFullScreenContentCallback(new AdDismissCallback(activity));
			return;
		}
		Log.d(activity.tag, "The rewarded ad wasn't ready yet.");
		activity.loadRewardedAd();
		// Duration 1 is Toast.LENGTH_LONG.
		Toast.makeText(activity, activity.getString(R.string.NO_AD_AVAILABLE), 1).show();
		// Without an ad the counter is reset anyway, the same outcome as earning a reward.
		activity.demoCounter = 0;
		PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(activity);
		int counter = activity.demoCounter;
		SharedPreferences.Editor edit = preferenceHelper.preferences.edit();
		edit.putInt("MEM3", counter);
		edit.commit();
	}

	public RewardAdClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}
}
