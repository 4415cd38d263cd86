/*
 * Shows a banner from the com.facebook.ads SDK on top of ViewAd. loadAd picks a size from
 * placementType, replaces any old AdView and starts the request. On success it calls
 * show(container) and forwards callbacks to the shared listener. reset and refresh both destroy
 * the view; refresh also clears displayed and reloads through the base loadInto.
 */
package app.ads.facebook;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.ads.core.ViewAd;

public class FbBannerAd extends ViewAd {

    private AdView adView;

    @Override
    public void reset() {
        super.reset();
        // The view is detached from its container before it is hidden and destroyed.
        removeFromParent();
        if (adView != null) {
            adView.setVisibility(View.GONE);
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void loadAd(Context ctx, final ViewGroup container) {
        AdSize size;
        // A null placementType throws NullPointerException at this switch.
        switch (placementType) {
            case "mediumRectBanner":
            case "weatherDetail":
            case "quitConfirmDialog":
                size = AdSize.RECTANGLE_HEIGHT_250;
                break;
            // default shares the 50-high case with "smartBanner", so any unlisted placement gets a
            // 50-high banner, while "weatherDetail" gets 250.
            default:
            case "smartBanner":
                size = AdSize.BANNER_HEIGHT_50;
                break;
        }

        // A view left by an earlier failed load is destroyed before its replacement is made.
        if (adView != null) {
            adView.setAdListener(null);
            adView.destroy();
        }
        adView = new AdView(ctx.getApplicationContext(), adUnitId, size);
        // Set before loadAd so loadInto does not start a second request while this one is pending.
        loading = true;
        adView.loadAd();

        // The listener is set after adView.loadAd(), so this relies on callbacks arriving
        // asynchronously, not during adView.loadAd() itself.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                loading = false;
                if (listener != null) {
                    listener.onError(FbBannerAd.this);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
                // The field may have been cleared by reset or refresh before this callback
                // arrives; then nothing is shown or reported, though loading is already cleared.
                if (null == adView) {
                    return;
                }

                // 展示广告
                show(container);

                if (listener != null) {
                    listener.onLoaded(FbBannerAd.this);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

                if (listener != null) {
                    listener.onClicked(FbBannerAd.this);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                if (listener != null) {
                    listener.onImpression(FbBannerAd.this);
                }
            }
        });
    }

    @Override
    public void refresh(Context ctx, ViewGroup container) {
        // Destroying the view here means loadAd finds adView null and has nothing left to destroy.
        if (null != adView) {
            adView.destroy();
            adView.setAdListener(null);
            adView = null;
        }

        // 重置显示标识
        displayed = false;

        loadInto(ctx, container);
    }
}
