// Stand-in for the Google Mobile Ads SDK's reward item: how much of what a rewarded ad gives.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
