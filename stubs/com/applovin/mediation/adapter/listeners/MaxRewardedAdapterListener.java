// Stand-in for AppLovin MAX's MaxRewardedAdapterListener: a mediation adapter's rewarded events (hidden only).
package com.applovin.mediation.adapter.listeners;

public interface MaxRewardedAdapterListener {
    void onRewardedAdHidden();
}
