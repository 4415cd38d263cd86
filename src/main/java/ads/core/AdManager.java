/*
 * Singleton front for showing ads by placement. It loads the placement config, hands ad creation
 * to a provider factory set in init, and attaches ads from a placement's list to a container or
 * shows them fullscreen. attachAdView chooses which ad to attach. attachAd wraps each ad's
 * callbacks so that a failure moves on to another ad in the list, and events still reach the
 * caller's listener. loadAds, releaseAds and preloadPlacement act on a placement's whole list.
 * attachAdView, loadAds and releaseAds first reload the config if the placement registry is not
 * initialized.
 */
package ads.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ads.config.AdConfigLoader;
import app.ads.config.AdFactory;
import app.ads.config.AdPlacementRegistry;
import app.ads.config.PlacementEntry;

import app.ads.core.AdItem;
import app.ads.core.FullscreenAd;
import app.ads.core.ViewAd;

import app.ads.listener.AdListener2;
import app.ads.listener.RewardedAdListener;

import com.future.library.ads.entity.AdUnitEntity;
import com.google.android.gms.ads.reward.RewardItem;

import java.util.Iterator;

/**
 * 广告管理类
 */
public class AdManager extends AdFactory {

    /**
     * Set by init and returned by getContext; it stays null until init receives a non-null
     * application.
     */
    private static Application mApplication;
    private static AdManager mAdsManager;

    /**
     * Factory that createAd forwards to; while it is null, createAd returns null.
     */
    public AdFactory mProvider;

    /**
     * Lazily creates the single instance, taking the class lock only while the instance is still
     * null.
     */
    public static AdManager getInstance() {
        if (mAdsManager == null) {
            synchronized (AdManager.class) {
                if (mAdsManager == null) mAdsManager = new AdManager();
            }
        }
        return mAdsManager;
    }

    /**
     * A null application makes this a no-op, so the provider also stays unset. Otherwise the ad
     * config is loaded at once.
     */
    public void init(Application application, AdFactory provider) {
        if (application == null)
            return;

        mApplication = application;
        mProvider = provider;
        AdConfigLoader.getInstance().load();
    }

    /**
     * 广告管理类不能独立生成广告，要通过AdFactory子类生成
     */
    private AdManager() {}

    @Override
    public AdItem createAd(AdUnitEntity adUnitEntity, String placementType) {
        if(mProvider != null) {
            return mProvider.createAd(adUnitEntity, placementType);
        }
        return null;
    }

    /**
     * 将广告显示到一个ViewGroup容器中（如Activity中的布局）
     *
     * @param placementType 位点id
     * @param container 插入广告的containerview
     * @param listener 广告监听回调接口
     * @param isIgnorePriority 是否忽略加载优先级
     * @param isShowInter 传给全屏广告展示方法的参数
     *
     * @return 位点下是否有广告
     *
     */
    public static boolean attachAdView(final Context context, final String placementType, final ViewGroup container,
                                       final AdListener2 listener, final boolean isIgnorePriority, final boolean isShowInter) {
        // Forwards each event to the caller's listener only when that listener is non-null. The
        // three rewarded-video events reach it only if it also implements RewardedAdListener.
        RewardedAdListener rewardAdsListener = new RewardedAdListener() {
            @Override
            public void onAdReady(AdItem ad) {
                if (listener != null)
                    listener.onAdReady(ad);
            }

            @Override
            public void onAdFailed(AdItem ad) {
                if(listener != null)
                    listener.onAdFailed(ad);
            }

            @Override
            public void onAdClicked(AdItem ad) {
                if (listener != null)
                    listener.onAdClicked(ad);
            }

            @Override
            public void onAdDisplayed(AdItem ad) {
                if (listener != null)
                    listener.onAdDisplayed(ad);
            }

            @Override
            public void onAdError(AdItem ad) {
                if (listener != null)
                    listener.onAdError(ad);
            }

            @Override public void onAdClosed(AdItem ad) {
                if (listener != null)
                    listener.onAdClosed(ad);
            }

            @Override public void onAdImpression(AdItem ad) {
                if (listener != null)
                    listener.onAdImpression(ad);
            }

            @Override public void onRewardedVideoStarted() {
                if (listener != null && listener instanceof RewardedAdListener)
                    ((RewardedAdListener)listener).onRewardedVideoStarted();
            }

            @Override public void onRewardedVideoCompleted() {
                if (listener != null && listener instanceof RewardedAdListener)
                    ((RewardedAdListener)listener).onRewardedVideoCompleted();
            }

            @Override public void onRewarded(RewardItem item) {
                if (listener != null && listener instanceof RewardedAdListener)
                    ((RewardedAdListener)listener).onRewarded(item);
            }
        };

        // 是否需要忽略加载优先级
        // false: 返回数组顺序排列的第一个成功广告
        // true: 返回数组顺序排列中的第一个已加载的广告

        ensureConfigLoaded();

        // An unknown placement has nothing to attach, so the result is false.
        PlacementEntry entry = AdPlacementRegistry.getInstance().findPlacement(placementType);

        if (entry == null) {
            return false;
        }

        // Chooses between the two ignore-priority strategies used in the loop below.
        boolean bannerRefreshEnabled = AdConfigLoader.getInstance().getBoolean("bannerRefreshEnabled");

        // A null or empty ad list also gives false.
        if (entry.ads != null && entry.ads.size() > 0) {
            // 忽略加载优先级
            if (container != null && isIgnorePriority) {
                // Used only with refresh on. firstOne ends as the last rendered ViewAd seen, and
                // bGetFirstOne records that a ready ad was newly attached. The loop stops once
                // both are set.
                ViewAd firstOne = null;
                boolean bGetFirstOne = false;
                for (int i = 0; i < entry.ads.size(); i++ ) {
                    AdItem item = entry.ads.get(i);

                    // With refresh off, the first ready ad in list order is attached and the call
                    // ends.
                    if (!bannerRefreshEnabled) {
                        if (item != null && item.isReady()) {
                            attachAd(context, item, placementType, container, rewardAdsListener, true, isShowInter);
                            return true;
                        }
                    } else {
                        // With refresh on, null items are skipped too. An already rendered ViewAd
                        // is remembered as firstOne for a later refresh.
                        if (item != null && item.isRendered() && item instanceof ViewAd) {
                            firstOne = (ViewAd) item;
                            if (bGetFirstOne)
                                break;
                        } else {
                            // Only the first ready ad is attached. Any ViewAd that is not ready
                            // and comes before it starts loading without a container.
                            if (!bGetFirstOne && item != null) {
                                if (item.isReady()) {
                                    attachAd(context, item, placementType, container, rewardAdsListener, true, isShowInter);
                                    // A ready non-view ad ends the call at once. A view ad is
                                    // marked rendered, so a later call treats it as the rendered
                                    // one.
                                    if (!(item instanceof ViewAd)) {
                                        return true;
                                    }
                                    item.setRendered(true);
                                    bGetFirstOne = true;
                                    if (firstOne != null)
                                        break;
                                } else {
                                    if (item instanceof ViewAd)
                                        ((ViewAd)item).loadInto(context, null);
                                }
                            }
                        }
                    }
                }
                // Example: in the list [R rendered ViewAd, N ready ViewAd], R becomes firstOne, N
                // is attached and bGetFirstOne is set, and the loop breaks. R is then unmarked and
                // refreshed. If no ad had been ready, R alone would be attached again.
                if (bannerRefreshEnabled) {
                    if (bGetFirstOne) {
                        if (firstOne != null) {  // 展示渲染广告
                            firstOne.setRendered(false);
                            firstOne.refresh(context, null);
                        }
                        return true;
                    } else {
                        if (firstOne != null) {  // 展示渲染广告
                            attachAd(context, firstOne, placementType, container, rewardAdsListener, true, isShowInter);
                            return true;
                        }
                    }
                }
            }

            // Reached when priority is kept, when there is no container, or when the
            // ignore-priority pass found nothing. The first ad is attached, and later failures
            // walk down the list from it.
            attachAd(context, entry.ads.get(0), placementType, container, rewardAdsListener, isIgnorePriority, isShowInter);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置广告回调并展示广告，失败时依次尝试位点下的下一个广告
     */
    private static void attachAd(final Context context, final AdItem adItem,
                                 final String placementType, final ViewGroup container,
                                 final AdListener2 listener, final boolean isIgnorePriority,
                                 final boolean isShowInter) {
        // A null slot in the list is skipped without any callback.
        if (adItem == null)
            return;

        // This listener drives the fallback chain: an ad turning ready gets attached, and a
        // failure moves on to another ad.
        adItem.setListener(new RewardedAdListener() {
            @Override
            public void onAdReady(AdItem ad) {
                // When an ad turns ready later, that ad is the one attached, and the caller hears
                // that it is ready.
                PlacementEntry entry = AdPlacementRegistry.getInstance().findPlacement(placementType);
                // The ad is attached again only while its placement is still registered and has a
                // list.
                if (entry != null && entry.ads != null) {
                    attachAd(context, ad, placementType, container, listener, isIgnorePriority, isShowInter);
                }
                if (listener != null)
                    listener.onAdReady(ad);
            }

            @Override
            public void onAdFailed(AdItem ad) {
                // In ignore-priority mode with a container, any ready ad in the list takes over,
                // and the caller is not told of the failure. Otherwise the ad after the failed one
                // is tried.
                PlacementEntry entry = AdPlacementRegistry.getInstance().findPlacement(placementType);
                boolean isSuccess = false;
                if (entry.ads != null) {
                    if (isIgnorePriority && container != null) {
                        for (int i = 0; i < entry.ads.size(); i++) {
                            AdItem item = entry.ads.get(i);
                            if (item != null && item.isReady()) {
                                attachAd(context, item, placementType, container, listener, true, isShowInter);
                                return;
                            }
                        }
                    }

                    int index = entry.ads.indexOf(ad);
                    // The caller gets onAdFailed only when the failed ad was last in the list or
                    // not found in it. Example: with three ads, index 1 failing attaches index 2;
                    // if index 2 then fails, 3 <= 2 is false, so the failure is reported.
                    if (index >= 0 && (index+1) <= (entry.ads.size()-1)) {
                        AdItem item = entry.ads.get(index+1);
                        attachAd(context, item, placementType, container, listener, isIgnorePriority, isShowInter);
                        isSuccess = true;
                    }
                }
                if (!isSuccess && listener != null)
                    listener.onAdFailed(ad);
            }

            @Override
            public void onAdClicked(AdItem ad) {
                if (listener != null)
                    listener.onAdClicked(ad);
            }

            @Override public void onAdClosed(AdItem ad) {
                if (listener != null) {
                    listener.onAdClosed(ad);
                }
            }

            @Override public void onAdImpression(AdItem ad) {
                if (listener != null)
                    listener.onAdImpression(ad);
            }

            @Override
            public void onAdDisplayed(AdItem ad) {
                if (listener != null)
                    listener.onAdDisplayed(ad);
            }

            @Override
            public void onAdError(AdItem ad) {
                if (listener != null) {
                    listener.onAdError(ad);
                }
            }

            @Override
            public void onRewardedVideoStarted() {
                if (listener != null && listener instanceof RewardedAdListener)
                    ((RewardedAdListener)listener).onRewardedVideoStarted();
            }

            @Override
            public void onRewardedVideoCompleted() {
                if (listener != null && listener instanceof RewardedAdListener)
                    ((RewardedAdListener)listener).onRewardedVideoCompleted();
            }

            @Override
            public void onRewarded(RewardItem item) {
                if (listener != null && listener instanceof RewardedAdListener)
                    ((RewardedAdListener)listener).onRewarded(item);
            }

        });

        // When the view ad is already ready, displayed is reported before loadInto puts it in the
        // container. Exceptions from loading are only printed.
        if (adItem instanceof ViewAd) {
            ViewAd viewAd = (ViewAd) adItem;

            try {
                if (viewAd.isReady() && listener != null) {
                    listener.onAdDisplayed(viewAd);
                }
                viewAd.loadInto(context, container);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (adItem instanceof FullscreenAd) {

            // Fullscreen ads are shown with isShowInter passed through. Items of neither type only
            // get the listener installed.
            if (adItem.isReady() && listener != null){
                listener.onAdDisplayed(adItem);
            }
            ((FullscreenAd) adItem).show(context, isShowInter);
        }
    }

    /**
     * Returns the application passed to init, or null before init.
     */
    public static Context getContext() {
        return mApplication;
    }

    /**
     * Lets the entry points work even when init has not loaded the config yet.
     */
    private static void ensureConfigLoaded() {
        if (!AdPlacementRegistry.isInitialized()) {
            AdConfigLoader.getInstance().load();
        }
    }

    /**
     * 加载指定位点下的所有广告
     */
    public static boolean loadAds(Context context, String placementType) {
        // Starts loading every ad of each matching placement. Fullscreen ads load, and view ads
        // load without a container so a later attach finds them ready. The result is always true,
        // even when no placement matches.
        ensureConfigLoaded();
        Iterator<PlacementEntry> it = AdPlacementRegistry.getInstance().placements.iterator();
        while (it.hasNext()) {
            PlacementEntry entry = it.next();
            // Every registered entry needs a non-null placementType here; a null argument matches
            // nothing.
            if (entry.placementType.equals(placementType)) {
                Iterator<AdItem> itAd = entry.ads.iterator();
                while (itAd.hasNext()) {
                    AdItem ad = itAd.next();
                    if (ad instanceof FullscreenAd)
                        ((FullscreenAd)ad).load(context);
                    else if (ad instanceof ViewAd)
                        ((ViewAd)ad).loadInto(context, null);
                }
            }
        }

        return true;
    }

    /**
     * Releases the placement's fullscreen ads. View ads are left alone. Always returns true.
     */
    public static boolean releaseAds(Context context, String placementType) {
        ensureConfigLoaded();
        Iterator<PlacementEntry> it = AdPlacementRegistry.getInstance().placements.iterator();
        while (it.hasNext()) {
            PlacementEntry entry = it.next();
            if (entry.placementType.equals(placementType)) {
                Iterator<AdItem> itAd = entry.ads.iterator();
                while (itAd.hasNext()) {
                    AdItem ad = itAd.next();
                    if (ad instanceof FullscreenAd) {
                        ad.reset();
                    }
                }
            }
        }

        return true;
    }

    /**
     * 重置位点下所有非全屏广告
     * @param placementType 广告唯一标识
     */
    public static void preloadPlacement(String placementType) {
        // A null or empty type, or an unknown placement, does nothing. Unlike the other entry
        // points, this one does not reload the config.
        if (TextUtils.isEmpty(placementType))
            return;

        PlacementEntry entry = AdPlacementRegistry.getInstance().findPlacement(placementType);

        if (entry == null) {
            return;
        }

        Iterator<AdItem> itAd = entry.ads.iterator();
        while (itAd.hasNext()) {
            AdItem ad = itAd.next();
            // Fullscreen ads are kept; this resets the opposite set of ads from releaseAds.
            if (!(ad instanceof FullscreenAd))
                ad.reset();
        }
    }

}
