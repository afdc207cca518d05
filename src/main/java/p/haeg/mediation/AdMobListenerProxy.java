/*
 * Sits on the AdView in place of the app's listener. Impression, click, failure, open and close
 * events reach the app through the adapter's externalListener field. A load instead goes to the
 * adapter's onAdAttached, which tells the app later.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

// Listener set on the AdView that forwards every event to the app's own listener.
public class AdMobListenerProxy extends AdListener {
	public final AdMobBannerAdapter adapter;

	public AdMobListenerProxy(AdMobBannerAdapter adapter2) {
		this.adapter = adapter2;
	}

	@Override
	public void onAdImpression() {
		super.onAdImpression();
		if (this.adapter.externalListener != null) {
			this.adapter.externalListener.onAdImpression();
		}
	}

	@Override
	public void onAdClicked() {
		super.onAdClicked();
		if (this.adapter.externalListener != null) {
			this.adapter.externalListener.onAdClicked();
		}
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		// State is cleared before the new load is handled; the app hears of the load only through
		// onAdAttached.
		this.adapter.clearState();
		this.adapter.onAdAttached(null);
	}

	@Override
	public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
		super.onAdFailedToLoad(loadAdError);
		if (this.adapter.externalListener != null) {
			this.adapter.externalListener.onAdFailedToLoad(loadAdError);
		}
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		// Close handling runs on the task executor rather than on the callback's thread.
		TaskExecutor.getInstance().execute(() -> notifyClosed());
	}

	private void notifyClosed() {
		// networkAd exists only after a load has been processed, so it can still be null here.
		if (this.adapter.networkAd != null) {
			this.adapter.networkAd.hide();
		}
		this.adapter.clearState();
		if (this.adapter.externalListener != null) {
			this.adapter.externalListener.onAdClosed();
		}
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
		if (this.adapter.networkAd != null) {
			this.adapter.networkAd.bindAd(null);
		}
		if (this.adapter.externalListener != null) {
			this.adapter.externalListener.onAdOpened();
		}
	}
}
