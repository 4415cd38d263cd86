/*
 * Base for full-screen ads: load requests and starts a load only when none is running and none is
 * ready, and show either shows a ready ad or loads and records whether to show it once loaded.
 */
package app.ads.core;

import android.content.Context;

public abstract class FullscreenAd extends AdItem {

    protected boolean showWhenLoaded;
    protected boolean initRequested;

    protected abstract void requestAd(Context context);

    public abstract boolean tryShow();

    @Override
    public void reset() {
        super.reset();
        showWhenLoaded = false;
        initRequested = false;
    }

    protected void startLoading() {
        loading = true;
    }

    protected void notifyOpened() {
        if (listener != null) {
            listener.onOpened(this);
        }
    }

    public void load(Context context) {
        if (!loading && !isReady()) {
            requestAd(context);

            startLoading();
        }
    }


    public void show(Context context, boolean searchAhead) {
        if (isReady() && searchAhead) {
            tryShow();
        } else {
            load(context);
            showWhenLoaded = searchAhead;
        }

    }

}
