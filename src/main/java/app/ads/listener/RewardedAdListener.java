package app.ads.listener;

import com.google.android.gms.ads.reward.RewardItem;

/**
 * Listener that also hears the reward events of rewarded ads.
 */
public class RewardedAdListener extends AdListener2 {

    /**
     * Reward events do nothing by default; a screen overrides only the ones it needs.
     */
    public void onRewardedVideoStarted() {
    }

    public void onRewardedVideoCompleted() {
    }

    public void onRewarded(RewardItem item) {
    }
}
