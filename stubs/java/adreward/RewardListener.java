// Stand-in for the Google Mobile Ads SDK's reward listener: hears the reward a rewarded ad gives.
package adreward;

import com.google.android.gms.internal.ads.xa;

public interface RewardListener {
    void onRewardEarned(xa rewardItem);
}
