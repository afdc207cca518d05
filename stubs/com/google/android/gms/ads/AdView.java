// Stand-in for Google Mobile Ads: a banner view of its ad size; a filled load shows a plain placeholder
// labelled with the ad unit. A load request is printed with its non-personalised ("npa") extras.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;
    private AdSize adSize;
    private boolean destroyed;

    public AdView(Context context) { super(context); }

    public AdListener getAdListener() { return adListener; }
    public void setAdListener(AdListener listener) { adListener = listener; }
    public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(String id) { adUnitId = id; }
    public AdSize getAdSize() { return adSize; }
    public void setAdSize(AdSize size) { adSize = size; }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) throw new IllegalStateException("The ad unit ID must be set on AdView before loadAd is called.");
        if (adSize == null) throw new IllegalStateException("The ad size must be set before loadAd is called.");
        System.out.println("[ads] banner request " + adUnitId + " npa=" + request.npa());
        LoadAdError error = StandInAds.loadError(adUnitId);
        StandInAds.post(() -> {
            if (destroyed || adListener == null) return;
            if (error != null) {
                adListener.onAdFailedToLoad(error);
            } else {
                setBackgroundColor(Color.LTGRAY);
                TextView label = new TextView(getContext());
                label.setText("Ad " + adUnitId);
                label.setTextColor(Color.BLACK);
                addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
        });
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (adSize != null) {
            float density = getResources().getDisplayMetrics().density;
            widthSpec = MeasureSpec.makeMeasureSpec(Math.round(adSize.getWidth() * density), MeasureSpec.EXACTLY);
            heightSpec = MeasureSpec.makeMeasureSpec(Math.round(adSize.getHeight() * density), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Both are empty here, while the real view pauses and resumes its ad's processing.
     */
    public void pause() {}
    public void resume() {}

    public void destroy() { destroyed = true; removeAllViews(); }

    /**
     * Made when the view is constructed, so getResponseInfo never gives null here, unlike Google
     * Mobile Ads, which gives null before an ad has loaded.
     */
    private final ResponseInfo responseInfo = new ResponseInfo(java.util.UUID.randomUUID().toString());

    public ResponseInfo getResponseInfo() { return responseInfo; }
}
