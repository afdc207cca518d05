/*
 * Answers the base class's queries about a rewarded ad from two sources. The mediator extra data
 * supplies the unit id, creative id, size and mediation SDK. The content callback supplies the
 * key, markup and creative type. The view is held only through a weak reference.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class AppLovinRewardedAdapter2 extends ActivityAwareAd {

	public final AdDataType adData;
	public final MediatorExtraData extraData;
	/**
	 * Parser for the loaded ad; its markup serves as both the request id and the network placement
	 * id.
	 */
	public final AdContentBase<Object> callback;

	public AppLovinRewardedAdapter2(@Nullable Object view,
					@Nullable List<String> engineParams,
					@NonNull MediatorExtraData mediatorExtraData,
					@Nullable AdDataType adDataType,
					@NonNull AdContentBase<Object> callback,
					@Nullable EventBus eventBus) {
		super(engineParams, eventBus);
		setViewRef(new WeakReference<>(view));
		this.extraData = mediatorExtraData;
		this.adData = adDataType;
		this.callback = callback;
	}

	@Nullable
	@Override
	public String resolveAdKey(@Nullable Object view) {
		// The view argument is ignored; the key is the callback's creative id.
		return callback.getCreativeId();
	}

	@Nullable
	@Override
	public MetaDataExtractor getAdConfig() {
		return callback;
	}

	@Nullable
	@Override
	public AdDataType getAdData() {
		return adData;
	}

	@Nullable
	@Override
	public String getRequestId() {
		return callback.getMarkup();
	}

	@NonNull
	@Override
	public AdSdk getAdSdk() {
		return AdSdk.APPLOVIN;
	}

	@NonNull
	@Override
	public String getAdUnitId() {
		return extraData.getAdUnitId();
	}

	@Nullable
	@Override
	public String getPlacementId() {
		return null;
	}

	@Override
	public CreativeType getVerificationState() {
		return callback.getAdType();
	}

	@Nullable
	@Override
	public String getCreativeId() {
		return extraData.getCreativeId();
	}

	@Nullable
	@Override
	public String getNetworkPlacementId() {
		return this.callback.getRawAdm();
	}

	@NonNull
	@Override
	public AdSize2 getAdInfo() {
		// The size is looked up for the rewarded format regardless of the stored format.
		return extraData.getAdSize(AdFormat.REWARDED);
	}

	@NonNull
	@Override
	public AdSdk getNetworkSdk() {
		return extraData.getMediationSdk();
	}

	@Override
	public void refresh() {
		// Only the callback's release is called, so parsed fields survive a refresh; release is
		// what resets them.
		callback.release();
	}

	@Override
	public void release() {
		super.release();
		callback.reset();
		// Runs after the base release and the callback reset, leaving both sources empty.
		extraData.clear();
	}

	@Override
	public void onAdLoaded(@Nullable Object adRef) {
		// The ad is wrapped in a fresh weak reference before the callback parses it.
		callback.loadData(new WeakReference<>(adRef));
	}

}
