package app.main;

import adreward.RewardListener;

import android.content.SharedPreferences;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.internal.ads.e00;
import com.google.android.gms.internal.ads.k30;
import com.google.android.gms.internal.ads.xa;

import nava.apps.openaichat.MainActivity;

public final class RewardEarnedListener implements RewardListener {
	public final MainActivity activity;

	public final void onRewardEarned(xa rewardItem) {
		MainActivity mainActivity = activity;
		Log.d(mainActivity.tag, "Rewarded ad reward received");
		e00 reward = (e00) rewardItem.q;
		// Results of d() and e() are discarded. A RemoteException is only logged, so the reset
		// below always runs.
		if (reward != null) {
			try {
				reward.d();
			} catch (RemoteException e) {
				k30.h("Could not forward getAmount to RewardItem", e);
			}
		}
		if (reward != null) {
			try {
				reward.e();
			} catch (RemoteException e2) {
				k30.h("Could not forward getType to RewardItem", e2);
			}
		}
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
