package util;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import nava.apps.openaichat.MainActivity;
import nava.apps.openaichat.SplashActivity;

/**
 * The splash's interstitial: once loaded the splash shows it and moves on to the main activity when
 * it is closed or fails to show; if it fails to load the splash moves on without it.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
	public final SplashActivity activity;

	public InterstitialLoadCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdLoaded(InterstitialAd ad) {
		// The ad is stored before proceed() runs, so the splash already has it when it decides
		// whether to show one.
		activity.interstitialAd = ad;
		// The callback is set before proceed(), so a dismissal or a failed show always reaches
		// openMain().
		ad.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public final void onAdDismissedFullScreenContent() {
				openMain();
			}

			@Override
			public final void onAdFailedToShowFullScreenContent(AdError adError) {
				openMain();
			}
		});
		activity.proceed();
	}

	@Override
	public final void onAdFailedToLoad(LoadAdError error) {
		// interstitialAd is left untouched here, so the splash goes on with no ad to show.
		activity.proceed();
	}

	public final void openMain() {
		activity.startActivity(new Intent(activity, MainActivity.class));
		// Finishing the splash means back from MainActivity does not return to it.
		activity.finish();
	}
}
