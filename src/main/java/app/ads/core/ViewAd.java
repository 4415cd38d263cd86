/*
 * Base for ads rendered as a view inside a ViewGroup. loadInto either calls loadAd or, when a view
 * exists and is displayed or loading, renders the current view; show marks the ad displayed,
 * notifies the listener and renders. Rendering tags the container with the ad that filled it and
 * skips a container already tagged with an ad of another placement type.
 */
package app.ads.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewAd extends AdItem {

    protected boolean displayed;
    protected ViewGroup container;

    public abstract void loadAd(Context context, ViewGroup container);

    public abstract View getView();

    public abstract void refresh(Context context, ViewGroup container);

    @Override
    public boolean isReady() {
        // Ready means shown since the last reset or refresh, not merely loaded.
        return displayed;
    }

    @Override
    public void reset() {
        super.reset();
        if (container != null) {
            container.setVisibility(View.GONE);
            container.removeAllViews();
            container = null;
        }
        displayed = false;
    }

    protected void removeFromParent() {
        View adView = getView();
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    protected void show(ViewGroup container) {
        displayed = true;
        if (listener != null)
            listener.onShown(this);
        renderInto(container);
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    private void renderInto(ViewGroup container) {
        if (container == null)
            return;
        setContainer(container);
        if (!displayed)
            return;
        if (getView() == null)
            return;
        if (!canShow())
            return;
        // A tag here must be an AdItem; a tag of any other type throws ClassCastException.
        if (container.getTag() != null) {
            AdItem adItem = (AdItem) container.getTag();
            if (!adItem.placementType.equals(this.placementType)) {
                return;
            }
        }
        removeFromParent();
        container.removeAllViews();
        container.addView(getView());
        container.setVisibility(View.VISIBLE);
        container.setTag(this);
    }

    public boolean loadInto(Context context, ViewGroup container) {
        // Example: view present, loading true, displayed false, so renderInto runs but stops at
        // its displayed check and no new request is made.
        if (getView() == null || !(displayed || loading)) {
            loadAd(context, container);
        } else {
            renderInto(container);
        }
        return true;
    }

    protected boolean canShow() {
        return true;
    }

}
