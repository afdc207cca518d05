/*
 * Wraps a loaded banner, held weakly, together with its mediator extra data and a JSON metadata
 * extractor created for the INMOBI_BANNER_JSON object type. Ad unit, creative, network SDK,
 * container view and size come from adData; request ID and placement come from the extractor. The
 * ad key prefers adData and falls back to the extractor. release detaches the hierarchy listener,
 * clears the reference and releases both helpers. reset, refresh and attachActivity do nothing.
 */
package p.haeg.mediation;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public class BannerAdapter2 extends AbstractAdWrapper {

	/**
	 * A weak reference, so the wrapper does not keep the ad alive; get() may return null once the
	 * ad has been collected.
	 */
	public final WeakReference<Object> adRef;
	public final MediatorExtraData adData;
	public final JsonMetaDataExtractor bannerHelper;


	@Override
	public void release() {

		// Only a ViewGroup carries a hierarchy-change listener to detach.
		if (adRef.get() != null  && adRef.get() instanceof ViewGroup) {
			//remove the attached change listener to not leak the view hierarchy manager if attached.
			((ViewGroup)adRef.get()).setOnHierarchyChangeListener(null);
		}
		// After this, get() returns null, so the listener must be detached before the reference is
		// cleared.
		adRef.clear();
		bannerHelper.release();
		adData.release();

	}

	@Override
	public void reset() {

	}

	@Override
	public void refresh() {

	}

	@Nullable
	@Override
	public String getRequestId() {
		return bannerHelper.getRequestId();
	}

	/**
	 * Attaches the activity.
	 *
	 * @param activity activity.
	 */
	@Override
	public void attachActivity(Activity activity) {
		//no needed for banner
	}

	@Override
	@NonNull
	public AdSdk getAdSdk() {
		// Fixed at INMOBI whatever adData holds; the network SDK comes from adData instead.
		return AdSdk.INMOBI;
	}

	@Override
	@NonNull
	public AdSdk getNetworkSdk() {
		return adData.getSdk();
	}

	@Nullable
	@Override
	public MetaDataExtractor getAdConfig() {
		return bannerHelper;
	}

	@Override
	@NonNull
	public String getAdUnitId() {
		return adData.getAdUnitId();
	}

	@Override
	@Nullable
	public String getPlacementId() {
		return bannerHelper.getPlacementId();
	}

	@Override
	@Nullable
	public String getCreativeId() {
		return adData.getCreativeId();
	}

	@Nullable
	@Override
	public ViewGroup getAdContainerView() {
		// A view that is not a ViewGroup yields null.
		return adData.getAdView() instanceof ViewGroup ? (ViewGroup) adData.getAdView() : null;
	}

	@Override
	@NonNull
	public AdSize2 getAdInfo() {
		return adData.getAdInfo(AdFormat.BANNER);
	}

	@Override
	@Nullable
	public String resolveAdKey(@Nullable Object adObject) {
		// TextUtils.isEmpty treats both null and "" as missing, so either case falls back to the
		// extractor's key.
		return !TextUtils.isEmpty(adData.getAdKey(getNetworkSdk(), getAdSdk())) ? adData.getAdKey(getNetworkSdk(), getAdSdk()) : bannerHelper.getAdKey();
	}



	public BannerAdapter2(final Object ad, MediatorExtraData adData, BaseConfig adBaseConfig) {
		super();
		this.adRef = new WeakReference<>(ad);
		this.adData = adData;
		// The extractor is built from the base config and the network SDK of this banner.
		this.bannerHelper = new JsonMetaDataExtractor(adBaseConfig, adData.getSdk(), AdFormat.BANNER, ObjectType.INMOBI_BANNER_JSON);
	}

	@Override
	public void onAdLoaded(@Nullable Object ad) {
		// The extractor also gets only a weak reference, so it does not pin the ad either.
		bannerHelper.setAd(new WeakReference<>(ad));
	}

}
