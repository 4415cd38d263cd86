/*
 * Shows a rewarded video from the com.facebook.ads SDK on top of FullscreenAd, in the same shape
 * as the interstitial but with several differences. isReady discards a loaded ad that the SDK
 * reports as invalidated. tryShow attaches a fresh listener before showing. Completion sends
 * onRewarded(null) to the listener. Closing destroys the SDK object, clears initRequested and
 * loading, then calls load with the context saved by the last requestAd, so a new object is
 * created.
 */
package app.ads.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import app.ads.core.FullscreenAd;
import app.ads.listener.RewardedAdListener;

public class FbRewardedAd extends FullscreenAd {

    private RewardedVideoAd rewardedVideoAd;
    /**
     * The last ctx passed to requestAd, kept so onRewardedVideoClosed can reload; it stays null if
     * requestAd never ran.
     */
    private Context context;

    public FbRewardedAd() {
        rewardedVideoAd = null;
    }

    @Override
    public boolean isReady() {
        // 已加载但已失效的广告需释放，视为未就绪
        boolean isReady = null != rewardedVideoAd && rewardedVideoAd.isAdLoaded();
        if (isReady && rewardedVideoAd.isAdInvalidated()) {
            reset();
            // After this reset the field is null, so tryShow returns false and startLoading does
            // nothing until a new object is created.
            isReady = false;
        }

        return isReady;
    }

    @Override
    public void reset() {
        // 释放资源
        if (null != rewardedVideoAd) {
            rewardedVideoAd.setAdListener(null);
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }

        super.reset();
    }

    @Override
    protected void startLoading() {
        if (null == rewardedVideoAd) {
            return;
        }

        // As with the interstitial, the base is marked loading only if loadAd() does not throw.
        try {
            rewardedVideoAd.loadAd();
            super.startLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void requestAd(Context ctx) {
        // Saved before the initRequested check, so it is updated even when no new ad is created.
        this.context = ctx;

        if (initRequested) {
            return;
        }

        if (null == rewardedVideoAd && null != ctx) {
            rewardedVideoAd = new RewardedVideoAd(ctx.getApplicationContext(), adUnitId);
            rewardedVideoAd.setAdListener(new RewardedListener());

            initRequested = true;
        }
    }

    @Override
    public boolean tryShow() {
        if (!isReady()) {
            return false;
        }

        if (null == rewardedVideoAd) {
            return false;
        }

        // A fresh listener replaces the old one just before showing; a throw from show() is
        // ignored and the method still reports true.
        rewardedVideoAd.setAdListener(new RewardedListener());
        try {
            rewardedVideoAd.show();
        } catch (Exception e) {
        }

        return true;
    }

    private class RewardedListener implements RewardedVideoAdListener {
        @Override
        public void onError(Ad ad, AdError adError) {

            loading = false;
            if (listener != null) {
                listener.onError(FbRewardedAd.this);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {

            loading = false;

            if (showWhenLoaded) {
                tryShow();
                showWhenLoaded = false;
            }

            // 通知
            if (listener != null) {
                listener.onLoaded(FbRewardedAd.this);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (listener != null) {
                listener.onClicked(FbRewardedAd.this);
            }
        }

        /**
         * Impressions are not forwarded for this ad type.
         */
        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public void onRewardedVideoCompleted() {
            // The reward goes only to listeners that implement RewardedAdListener, and carries no
            // reward item.
            if (null != listener && listener instanceof RewardedAdListener) {
                ((RewardedAdListener) listener).onRewarded(null);
            }
        }

        @Override
        public void onRewardedVideoClosed() {
            // The listener hears onDismissed before the SDK object is released and reloaded.
            if (listener != null) {
                listener.onDismissed(FbRewardedAd.this);
            }

            // 释放资源
            if (null != rewardedVideoAd) {
                rewardedVideoAd.setAdListener(null);
                rewardedVideoAd.destroy();
                rewardedVideoAd = null;
            }

            // Clearing initRequested lets the next requestAd build a new RewardedVideoAd, because
            // the old one has just been destroyed.
            initRequested = false;
            loading = false;

            // 重新加载
            load(context);
        }
    }
}
