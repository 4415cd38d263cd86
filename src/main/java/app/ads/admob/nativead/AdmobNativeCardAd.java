/*
 * Abstract native ad whose view-bound hook extends the base one, leaving the layout and margin
 * choice to its subclasses.
 */
package app.ads.admob.nativead;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.ads.AdViewIds;
import app.ads.util.ViewUtils;

public abstract  class AdmobNativeCardAd extends AdmobNativeAd {
    @Override
    protected void onViewBound(Context context, View root) {
        super.onViewBound(context, root);
        Button button = ViewUtils.find(root, AdViewIds.callToAction);
    }
}
