/*
 * Base state for every ad: identity fields set by the caller, the loading flag and the AdListener2
 * that receives events. compareTo orders by priority descending, so sorting puts the highest
 * priority first.
 */
package app.ads.core;

import app.ads.listener.AdListener2;

public abstract class AdItem implements Comparable<AdItem> {

    public int priority;
    public String adUnitId;
    public String adPlatform;
    public String adSource;
    public String placementType;

    protected boolean rendered;
    protected boolean loading;
    protected AdListener2 listener;

    @Override
    public int compareTo(AdItem otherItem) {
        // Example: priorities 5 and 2 give 2 - 5 = -3 for the 5-item, placing it first;
        // subtraction can overflow when priorities are of extreme magnitude.
        return otherItem.priority - this.priority;
    }

    public boolean isRendered() {
        return rendered;
    }

    public abstract boolean isReady();

    public void reset() {
        loading = false;
        // Subclasses call super.reset(), so a reset item sends no events until setListener is
        // called again.
        listener = null;
    }

    public void setListener(AdListener2 listener) {
        this.listener = listener;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("adUnitId = ")
                .append(adUnitId)
                .append(", ")
                .append("adPlatform = ")
                .append(adPlatform)
                .append(", ")
                .append("adPriority = ")
                .append(priority)
                .append(", ")
                .append("adPriority = ")
                .append(priority)
                .append(", ")
                .append("placementType = ")
                .append(placementType);
        return sb.toString();
    }
}
