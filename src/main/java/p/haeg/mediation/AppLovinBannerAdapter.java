/*
 * Wraps an AppLovin banner view for the mediation layer, holding the view weakly alongside the
 * mediator's ad-unit data and an AppLovinBannerData helper built from the network config and the
 * unit's network SDK. Loading, refresh, the ad key, the request id (the helper's HTML) and the ad
 * config all go through the helper, while unit id, creative id, banner size and network come from
 * the mediator data. release detaches the view's hierarchy listener, clears the view reference,
 * then clears the helper and the unit data.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class AppLovinBannerAdapter extends AbstractAdWrapper {

	public final MediatorExtraData adUnitInfo;
	public final WeakReference<Object> viewRef;
	public final AppLovinBannerData bannerHelper;

	@Override
	@Nullable
	public String resolveAdKey(@Nullable Object trackerKey) {
		// The tracker key is ignored; the key is whatever ad id the helper holds.
		return this.bannerHelper.getAdId();
	}

	public AppLovinBannerAdapter(Object view, MediatorExtraData adsInfoHolder, AdNetworkConfig4 osConfig) {
		this.viewRef = new WeakReference<>(view);
		this.adUnitInfo = adsInfoHolder;
		this.bannerHelper = new AppLovinBannerData(osConfig, adsInfoHolder.getNetworkSdk());
	}

	@Override
	public void onAdLoaded(@Nullable Object view) {
		// The helper gets its own weak reference to the loaded view, not viewRef.
		bannerHelper.loadAd(new WeakReference<>(view));
	}

	@Override
	@Nullable
	public MetaDataExtractor getAdConfig() {
		return bannerHelper;
	}

	@Override
	public void refresh() {
		bannerHelper.refresh();
	}

	@Override
	@Nullable
	public String getRequestId() {
		return bannerHelper.getHtml();
	}

	@Override
	public void reset() {
	}

	@Override
	@NonNull
	public AdSdk getAdSdk() {
		return AdSdk.APPLOVIN;
	}

	@Override
	@NonNull
	public String getAdUnitId() {
		return adUnitInfo.getAdUnitId();
	}

	@Override
	@Nullable
	public String getPlacementId() {
		return null;
	}

	@Override
	@Nullable
	public String getCreativeId() {
		return adUnitInfo.getCreativeId();
	}

	@Override
	@Nullable
	public ViewGroup getAdContainerView() {
		// A collected view, or one that is not a ViewGroup, gives null.
		if (viewRef.get() instanceof ViewGroup) {
			return (ViewGroup) viewRef.get();
		}
		return null;
	}

	@Override
	@NonNull
	public AdSize2 getAdInfo() {
		return adUnitInfo.getAdSize(AdFormat.BANNER);
	}

	@Override
	@NonNull
	public AdSdk getNetworkSdk() {
		return adUnitInfo.getNetworkSdk();
	}

	@Override
	public void attachActivity(Activity activity) {
		// nothing
	}

	@Override
	public void release() {
		// The listener is removed while the view is still reachable, before the reference is
		// cleared.
		if (viewRef.get() != null && viewRef.get() instanceof ViewGroup) {
			((ViewGroup) viewRef.get()).setOnHierarchyChangeListener(null);
		}
		this.viewRef.clear();
		this.bannerHelper.clear();
		adUnitInfo.release();
	}
}
