/*
 * Swaps its own listener onto a Unity Ads BannerView so it sees each banner event first. setupAd
 * saves the app's listener, startLoading installs the internal one, and destroy puts the app's
 * listener back. On a load, the internal listener clears state and builds a BannerAdController
 * from the adapter's inherited tracker, listeners and bidding flag. It stores that controller as
 * networkAd and notifies it before the app's listener.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;

import java.lang.ref.Reference;

public class UnityBannerAdapter extends BaseAdAdapter2<BannerView> {
	/**
	 * The app's listener, null until setupAd runs, so every forward checks for it.
	 */
	public BannerView.IListener externalListener;
	public final BannerView.IListener internalListener;

	@NonNull
	public MediatorExtraData createAdInfo(BannerView bannerView, String adUnitId, Object extParams) {
		// The unit id is the view's placement id; the other two arguments are ignored.
		return new MediatorExtraData(AdSdk.UNITY, bannerView, AdFormat.BANNER, bannerView.getPlacementId());
	}

	public UnityBannerAdapter(@NonNull MediationParams mediationParams) {
		super(mediationParams);
		this.externalListener = null;
		this.internalListener = new BannerView.IListener() {
			@Override
			public void onBannerLoaded(BannerView bannerView) {
				// Clears the previous load's state before a new controller replaces networkAd.
				UnityBannerAdapter.this.clearState();
				UnityBannerAdapter unityBannerAdapter = UnityBannerAdapter.this;
				// The controller receives the tracker, fresh ad info, the view, both inherited
				// listeners and the bidding flag, with one argument passed as null.
				BannerAdController bannerAdControllerImpl = new BannerAdController(new AdNetworkParams(unityBannerAdapter.tracker, unityBannerAdapter.createAdInfo(bannerView, null, null), bannerView, unityBannerAdapter.blockingListener, unityBannerAdapter.listener, null, unityBannerAdapter.inAppBidding));
				unityBannerAdapter.networkAd = bannerAdControllerImpl;
				// The controller is notified before the app's listener, so its handling happens
				// first.
				bannerAdControllerImpl.onAdLoaded(bannerView);
				if (UnityBannerAdapter.this.externalListener != null) {
					UnityBannerAdapter.this.externalListener.onBannerLoaded(bannerView);
				}
			}

			@Override
			public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
				if (UnityBannerAdapter.this.externalListener != null) {
					UnityBannerAdapter.this.externalListener.onBannerFailedToLoad(bannerView, bannerErrorInfo);
				}
			}

			@Override
			public void onBannerClick(BannerView bannerView) {
				if (UnityBannerAdapter.this.externalListener != null) {
					UnityBannerAdapter.this.externalListener.onBannerClick(bannerView);
				}
			}

			@Override
			public void onBannerLeftApplication(BannerView bannerView) {
				if (UnityBannerAdapter.this.externalListener != null) {
					UnityBannerAdapter.this.externalListener.onBannerLeftApplication(bannerView);
				}
			}

			// Shown events are neither handled nor forwarded to the app's listener.
			@Override
			public void onBannerShown(BannerView bannerView) {
			}
		};
		refresh();
	}

	@Override
	@Nullable
	public Object getAdObject() {
		return null;
	}

	@Override
	public void setupAd() {
		// Requires a live view, and must run before startLoading, or the adapter's own listener
		// would be saved as the app's.
		this.externalListener = this.contextRef.get().getListener();
	}

	@Override
	public void startLoading() {
		BannerView bannerView;
		Reference<BannerView> reference = this.contextRef;
		// The view is held weakly; once it is collected, nothing is installed.
		if (reference != null && (bannerView = reference.get()) != null) {
			bannerView.setListener(this.internalListener);
		}
	}

	@Override
	public void destroy() {
		BannerView bannerView;
		Reference<BannerView> reference = this.contextRef;
		if (reference != null && (bannerView = reference.get()) != null) {
			// Restores the app's listener before the base cleanup.
			bannerView.setListener(this.externalListener);
		}
		super.destroy();
	}
}
