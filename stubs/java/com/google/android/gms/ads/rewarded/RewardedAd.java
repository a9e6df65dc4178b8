// Stand-in for the Google Mobile Ads SDK's RewardedAd (plain: no ad network here). Loading answers
// on the main looper with an ad; showing reports shown, then the reward, then dismissed, on the main
// looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adcallback.AdDisplayCallback;
import adreward.RewardListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.e00;
import com.google.android.gms.internal.ads.xa;

public class RewardedAd {
    private AdDisplayCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, final RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setCallback(AdDisplayCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, final RewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdShown();
                }
                rewardListener.onRewardEarned(new xa(new e00(1, "free questions")));
                if (callback != null) {
                    callback.onAdDismissed();
                }
            }
        });
    }
}
