/*
 * Wraps an InMobi full-screen ad for the mediation layer. It keeps a weak reference to the loaded
 * ad, the mediator's extra data, and an InMobiDataProvider that does the metadata work. Identity
 * getters are split between the two: creative, ad unit and mediation ids come from the extra data,
 * while placement, request id and the fallback key come from the provider. release clears the base
 * state first, then the provider, then the extra data.
 */
package p.haeg.mediation;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.List;

public class InMobiInterstitialAdapter extends ActivityAwareAd {

    public final MediatorExtraData adObject;
    public final InMobiDataProvider dataProvider;
    private final AdFormat format;


    public InMobiInterstitialAdapter(Object loadedAd,
                                        @Nullable List<String> callbacks,
                                        MediatorExtraData adObjectData,
                                        InterstitialConfig3 zoneConfig,
                                        @Nullable EventBus eventBus) {
        // Interstitial defaults. The protected constructor lets another full-screen format reuse
        // this class with its own format and JSON object type.
        this(loadedAd, callbacks, adObjectData, zoneConfig, AdFormat.INTERSTITIAL, ObjectType.INMOBI_INTERSTITIAL_JSON, eventBus);
    }

    /** An InMobi ad of the given full-screen format, its JSON searched as the object type's. */
    protected InMobiInterstitialAdapter(Object loadedAd, @Nullable List<String> callbacks, MediatorExtraData adObjectData,
                                        NetworkConfig zoneConfig, AdFormat format, ObjectType objectType,
                                        @Nullable EventBus eventBus) {
        super(callbacks, eventBus);
        this.format = format;
        // Held as a weak reference, so this wrapper does not keep the network's ad object alive.
        setViewRef(new WeakReference<>(loadedAd));
        adObject = adObjectData;
        // The provider is given the mediating SDK from the extra data, not InMobi itself.
        dataProvider = new InMobiDataProvider(
                zoneConfig,
                adObjectData.getSdk(),
                format,
                objectType
        );
    }

    @Nullable
    @Override
    public MetaDataExtractor getAdConfig() {
        return dataProvider;
    }

    @Override
    public void reset() {
    }

    @Override
    public void refresh() {
        dataProvider.refresh();
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return adObject.getCreativeId();
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return dataProvider.getAdUnitName();
    }

    @NonNull
    @Override
    public AdSdk getAdSdk() {
        // Returns the ad's own network, unlike getNetworkSdk, which returns the SDK that mediated
        // the ad.
        return AdSdk.INMOBI;
    }

    @NonNull
    @Override
    public String getAdUnitId() {
        return adObject.getAdUnitId();
    }

    @Nullable
    @Override
    public String getRequestId() {
        return dataProvider.getSource();
    }

    @Nullable
    public String getMediationId() {
        return adObject.getMediationId();
    }

    @Nullable
    @Override
    public ViewGroup getAdContainerView() {
        return adObject.getAdView() instanceof ViewGroup ? (ViewGroup) adObject.getAdView() : null;
    }

    @NonNull
    @Override
    public AdSize2 getAdInfo() {
        // Sized for the format fixed at construction.
        return adObject.getAdSize(format);
    }

    @NonNull
    @Override
    public AdSdk getNetworkSdk() {
        return adObject.getSdk();
    }

    @Override
    public void onAdLoaded(@Nullable Object adObject) {
        dataProvider.handleAdLoaded(new WeakReference<>(adObject));
    }

    @Override
    public void release() {
        super.release();
        dataProvider.reset();
        adObject.clear();
    }

    @Override
    public @Nullable
    String resolveAdKey(@Nullable Object adObject) {
        // TextUtils.isEmpty counts null as empty, so a null or blank resolved name falls back to
        // the provider's fallback id. resolveName is called a second time to produce the returned
        // value.
        return !TextUtils.isEmpty(this.adObject.resolveName(getNetworkSdk(), getAdSdk())) ? this.adObject.resolveName(getNetworkSdk(), getAdSdk()) : dataProvider.getFallbackId();
    }

}
