/*
 * Adapts the Mobile Ads rewarded video ad to FullscreenAd. requestAd stores the context and, once
 * per reset cycle, takes the SDK's rewarded instance and attaches a listener; startLoading loads
 * it for adUnitId, and tryShow shows it only once it reports loaded. The inner listener clears
 * loading, honours a pending show request, and forwards reward, start and completion events only
 * to a listener that is a RewardedAdListener, while the generic events go to any AdListener2.
 * reset destroys the instance with the stored context.
 */
package app.ads.admob;

import android.content.Context;

import app.ads.core.FullscreenAd;
import app.ads.listener.RewardedAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobRewardedAd extends FullscreenAd {

    private RewardedVideoAd rewardedAd = null;
    /**
     * Updated on every requestAd call, even when initialization is skipped, because destroy in
     * reset needs a context.
     */
    private Context context;

    @Override
    public boolean isReady() {
        if (rewardedAd == null) {
            return false;
        }
        return rewardedAd.isLoaded();
    }

    @Override
    public void reset() {
        super.reset();

        if (rewardedAd != null) {
            // rewardedAd is set only in requestAd, which stores the context first, so a context
            // from that call is available here.
            rewardedAd.destroy(context);
            rewardedAd = null;
        }
        listener = null;
    }

    @Override
    protected void startLoading() {
        if (rewardedAd == null) {
            return;
        }

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The unit id is passed with each load rather than set on the object, as the
            // interstitial does.
            rewardedAd.loadAd(adUnitId, adRequest);
            super.startLoading();
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    @Override
    protected void requestAd(Context context) {
        this.context = context;
        if (initRequested) {
            return;
        }
        if (rewardedAd == null) {
            if (context != null) {
                rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
                rewardedAd.setRewardedVideoAdListener(new RewardedListener());
                initRequested = true;
            }
        }
    }

    @Override
    public boolean tryShow() {
        if (!isReady()) {
            return false;
        }
        if (rewardedAd == null) {
            return false;
        }
        // A new listener is attached before every show, replacing the one set in requestAd.
        rewardedAd.setRewardedVideoAdListener(new RewardedListener());
        rewardedAd.show();
        return true;
    }

    private class RewardedListener implements RewardedVideoAdListener {

        @Override
        public void F0() {
            // Loaded callback calls startLoading, which starts another loadAd for this unit.
            startLoading();
            if (listener != null) {
                listener.onLoaded(AdmobRewardedAd.this);
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            if (listener != null) {
                listener.onClicked(AdmobRewardedAd.this);
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            notifyOpened();
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            loading = false;
            if (showWhenLoaded) {
                tryShow();
                showWhenLoaded = false;
            }
            if (listener != null) {
                listener.onShown(AdmobRewardedAd.this);
            }
        }

        @Override
        public void onRewardedVideoCompleted() {
            if (listener != null) {
                // Listeners that only implement AdListener2 receive no reward, start or completion
                // events.
                if (listener instanceof RewardedAdListener) {
                    ((RewardedAdListener) listener).onRewardedVideoCompleted();
                }
            }
        }

        @Override
        public void onRewardedVideoStarted() {
            if (listener != null) {
                if (listener instanceof RewardedAdListener) {
                    ((RewardedAdListener) listener).onRewardedVideoStarted();
                }
            }
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            if (listener != null) {
                if (listener instanceof RewardedAdListener) {
                    ((RewardedAdListener) listener).onRewarded(rewardItem);
                }
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int i) {
            loading = false;
            if (listener != null) {
                listener.onFailed(AdmobRewardedAd.this);
            }
        }
    }
}
