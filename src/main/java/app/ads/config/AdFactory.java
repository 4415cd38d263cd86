/*
 * Turns configured ad units into ad objects and names the config file to read. createDefaultAd
 * maps a platform string ("admob" or "fb") and a unit type ("interstitial", "rewarded" or
 * "banner") to one of six concrete ad classes. Subclasses must supply createAd. getConfigFileName
 * defaults to "adConfig.json".
 */
package app.ads.config;

import android.text.TextUtils;

import app.ads.core.AdItem;

import app.ads.admob.AdmobBannerAd;
import app.ads.admob.AdmobInterstitialAd;
import app.ads.admob.AdmobRewardedAd;
import app.ads.facebook.FbBannerAd;
import app.ads.facebook.FbInterstitialAd;
import app.ads.facebook.FbRewardedAd;

import com.future.library.ads.entity.AdUnitEntity;

public abstract class AdFactory {
    public final AdItem createDefaultAd(AdUnitEntity adUnit, String placementType) {
        // Any empty field gives null; placementType does not affect which class is chosen and only
        // has to be non-empty. An unknown platform or unit type also falls through to null.
        if (TextUtils.isEmpty(adUnit.adPlatform) || TextUtils.isEmpty(adUnit.adUnitType) || TextUtils.isEmpty(placementType)) {
            return null;
        }

        if (adUnit.adPlatform.equals("admob")) {
            switch (adUnit.adUnitType) {
                case "interstitial":
                    return new AdmobInterstitialAd();

                case "rewarded":
                    return new AdmobRewardedAd();

                case "banner":
                    return new AdmobBannerAd();
            }
        } else if (adUnit.adPlatform.equals("fb")) {
            switch (adUnit.adUnitType) {
                case "interstitial":
                    return new FbInterstitialAd();

                case "rewarded":
                    return new FbRewardedAd();

                case "banner":
                    return new FbBannerAd();
            }
        }

        return null;
    }

    // 创建广告
    public abstract AdItem createAd(AdUnitEntity adUnitEntity, String placementType);

    // 获取配置文件名
    public String getConfigFileName() {
        // 默认配置文件名称
        return "adConfig.json";
    }

}
