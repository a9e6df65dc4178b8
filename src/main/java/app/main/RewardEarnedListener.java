package app.main;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import nava.apps.openaichat.MainActivity;

public final class RewardEarnedListener implements OnUserEarnedRewardListener {
	public final MainActivity activity;

	public final void onUserEarnedReward(RewardItem rewardItem) {
		MainActivity mainActivity = activity;
		Log.d(mainActivity.tag, "Rewarded ad reward received");
		// The reward's amount and type are not used, and the reset
		// below always runs.
		// Earning a reward resets the counter and stores it under MEM3, so it persists across
		// restarts.
		mainActivity.demoCounter = 0;
		PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(mainActivity);
		int i = activity.demoCounter;
		SharedPreferences.Editor edit = preferenceHelper.preferences.edit();
		edit.putInt("MEM3", i);
		edit.commit();
		// Starts loading the next ad for the following click.
		activity.loadRewardedAd();
	}

	public RewardEarnedListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}
}
