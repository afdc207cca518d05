// Stand-in for myTarget's banner view (the type the ad-quality SDK looks for inside a mediated banner),
// with its event listener.
package com.my.target.ads;

import com.my.target.common.models.IAdLoadingError;

public class MyTargetView {
    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);
        void onNoAd(IAdLoadingError error, MyTargetView view);
        void onShow(MyTargetView view);
        void onClick(MyTargetView view);
    }

    private MyTargetViewListener listener;

    public MyTargetViewListener getListener() { return listener; }

    public void setListener(MyTargetViewListener listener) { this.listener = listener; }
}
