/*
 * Loads a Mobile Ads unified native ad and binds it into a layout chosen by a subclass. loadAd
 * builds an AdLoader whose native-ad callback runs onNativeAdLoaded, which stores the ad, inflates
 * the layout, registers and fills each asset view, adds the ad view to the container (with side
 * margins when useMargins says so) and calls show. The shared adListener forwards SDK events to
 * the AdListener2, resets everything on a failed load, and on a click reports a dismissal and
 * drops the view so the next loadInto fetches a new ad. reset destroys the held ad and clears all
 * references.
 */
package app.ads.admob.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.AdViewIds;
import ads.core.LayoutIds;
import app.ads.core.ViewAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public abstract class AdmobNativeAd extends ViewAd {

    /**
     * Layout inflated for each loaded ad; its root is either the UnifiedNativeAdView itself or
     * contains one with the id AdViewIds.nativeAdView.
     */
    protected  abstract  int getLayoutId();

    private UnifiedNativeAd nativeAd;
    private UnifiedNativeAdView nativeAdView;
    private TextView headlineText;
    private Context context;

    private View inflateLayout(Context context, ViewGroup container){
        // attachToRoot is false: the container only supplies layout params, and the view is added
        // later, after its assets are bound.
        return LayoutInflater.from(context).inflate(getLayoutId(), container, false);
    }

    private void inflateAndAdd(UnifiedNativeAd nativeAd, Context context, ViewGroup container) {
        this.context = context;
        // With a null container nothing is inflated, so nativeAdView keeps its old value and the
        // later show(null) marks the ad displayed without rendering anything.
        if(container != null){
            setContainer(container);
            View inflatedView = inflateLayout(context, container);

            if(inflatedView != null){
                if(inflatedView instanceof UnifiedNativeAdView){
                    nativeAdView = (UnifiedNativeAdView) inflatedView;
                }else {
                    // When the root is not the ad view, the layout must contain this id; otherwise
                    // nativeAdView is null and the next line throws.
                    nativeAdView = inflatedView.findViewById(AdViewIds.nativeAdView);
                }

                // populateViews reads the asset views back through these getters and casts them,
                // so each id looked up here must exist in the layout with the matching widget
                // type.
                nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(AdViewIds.media));
                nativeAdView.setHeadlineView(nativeAdView.findViewById(AdViewIds.headline));
                nativeAdView.setBodyView(nativeAdView.findViewById(AdViewIds.body));
                nativeAdView.setCallToActionView(nativeAdView.findViewById(AdViewIds.callToAction));
                nativeAdView.setIconView(nativeAdView.findViewById(AdViewIds.icon));
                nativeAdView.setPriceView(nativeAdView.findViewById(AdViewIds.price));
                nativeAdView.setStarRatingView(nativeAdView.findViewById(AdViewIds.starRating));
                nativeAdView.setStoreView(nativeAdView.findViewById(AdViewIds.store));
                nativeAdView.setAdvertiserView(nativeAdView.findViewById(AdViewIds.advertiser));

                populateViews(nativeAd, nativeAdView);
                // Any earlier child is removed so the container holds only this ad view.
                container.removeAllViews();
                // Each createXParams matches the container type so addView gets params of the
                // right class; other container types get default params without margins.
                if(useMargins()){
                    if(container instanceof  RelativeLayout){
                        RelativeLayout.LayoutParams params = createRelativeParams(context);
                        container.addView(nativeAdView, params);
                    }else if(container instanceof FrameLayout){
                        FrameLayout.LayoutParams params = createFrameParams(context);
                        container.addView(nativeAdView, params);
                    }else if(container instanceof LinearLayout){
                        LinearLayout.LayoutParams params = createLinearParams(context);
                        container.addView(nativeAdView, params);
                    }else {
                        container.addView(nativeAdView);
                    }
                }else{
                    container.addView(nativeAdView);
                }
                container.setVisibility(View.VISIBLE);

                // Subclass hook, run after the view is attached and the container made visible.
                onViewBound(context, nativeAdView);
            }
        }
    }

    private void onNativeAdLoaded(Context context, ViewGroup container, UnifiedNativeAd nativeAd){
        loading = false;
        // An ad held from before, e.g. one clicked away, is destroyed before it is replaced.
        if (this.nativeAd != null && this.nativeAd != nativeAd) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
        inflateAndAdd(nativeAd, context, container);
        // show marks the ad displayed, reports onShown and renders; since the view is already
        // added, renderInto re-adds the same view unless canShow or a different placement tag on
        // the container stops it.
        show(container);
    }


    protected void onViewBound(Context context, View root){

    }

    protected abstract boolean useMargins();

    private AdListener adListener = new AdListener() {
        @Override
        public void A() {
            if(listener != null){
                listener.onLoaded(AdmobNativeAd.this);
            }
        }

        @Override
        public void onAdFailedToLoad(int i) {
            loading = false;
            if(listener != null){
                listener.onFailed(AdmobNativeAd.this);
            }
            // reset also clears listener, so onFailed has to be sent before it.
            reset();
        }

        @Override
        public void onAdImpression() {
            if(listener != null){
                listener.onOpened(AdmobNativeAd.this);
            }
        }

        @Override
        public void onAdLoaded() {
            // Nothing is rendered here; the view is built in the native-ad callback given to
            // forUnifiedNativeAd.
            loading = false;
        }

        @Override
        public void onAdClicked() {
            if(listener != null){
                listener.onClicked(AdmobNativeAd.this);
            }

            // Once reset has cleared the context or container, the click is only reported.
            if(context == null || getContainer() == null){
                return;
            }
            if(listener != null){
                // Clearing nativeAdView makes getView() null, so the next loadInto calls loadAd;
                // the clicked ad stays in nativeAd until onNativeAdLoaded destroys it.
                loading = false;
                displayed = false;
                nativeAdView = null;
                listener.onDismissed(AdmobNativeAd.this);
            }
        }
    };

    @Override
    public void reset() {
        super.reset();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        this.nativeAdView = null;
        this.headlineText = null;
        this.context = null;
    }

    protected LinearLayout.LayoutParams createLinearParams(Context context){
        // getDimension returns pixels and the cast truncates, e.g. 16.5 gives 16; only the left
        // and right margins are set.
        int margin = (int) context.getResources().getDimension(LayoutIds.adNativeMarginId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin,0,margin,0);
        return params;
    }

    protected FrameLayout.LayoutParams createFrameParams(Context context){
        int margin = (int) context.getResources().getDimension(LayoutIds.adNativeMarginId);
        FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);
        return  params;
    }

    protected RelativeLayout.LayoutParams createRelativeParams(Context context){
        int margin = (int) context.getResources().getDimension(LayoutIds.adNativeMarginId);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, 0);
        return params;
    }

    private void populateViews(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView){
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();
        // Missing optional assets are hidden with INVISIBLE rather than GONE, so the layout keeps
        // their space.
        if(icon == null){
            adView.getIconView().setVisibility(View.INVISIBLE);
        }else{
            ((ImageView)adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if(nativeAd.getPrice() == null){
            adView.getPriceView().setVisibility(View.INVISIBLE);
        }else{
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if(nativeAd.getStore() == null){
            adView.getStoreView().setVisibility(View.INVISIBLE);
        }else{
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(nativeAd.getStore());
        }

        if(nativeAd.getStarRating() == null){
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }else{
            ((RatingBar)adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if(nativeAd.getAdvertiser() == null){
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        }else{
            ((TextView)adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    @Override
    public View getView() {
        return nativeAdView;
    }

    @Override
    protected boolean canShow() {
        boolean result = true;
        // Rendering is refused only when a headline view is held and its text is empty; while
        // headlineText is null the ad may always show.
        if(headlineText != null && TextUtils.isEmpty(headlineText.getText())){
            result = false;
        }

        return  result;
    }

    @Override
    public void loadAd(Context context, ViewGroup container) {
        // load native ad
        AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(), adUnitId);
        // The lambda captures this call's context and container, so each load renders into the
        // container passed to that call.
        builder.forUnifiedNativeAd(ad -> onNativeAdLoaded(context, container, ad));

        builder.withAdListener(adListener);
        AdLoader adLoader = builder.build();

        // Set before the request so loadInto sees a load in progress; the failed, loaded and
        // native-ad callbacks clear it.
        loading = true;
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
