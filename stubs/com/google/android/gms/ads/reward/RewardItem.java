/* Stand-in for the Google Mobile Ads RewardItem (not the real SDK): the reward handed out. */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
