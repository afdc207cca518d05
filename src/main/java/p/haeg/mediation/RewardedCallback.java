package p.haeg.mediation;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinAd;
import com.mibefen.sdk.configuration.model.adnetworks.RefGenericConfigAdNetworksDetails;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppLovin's full-screen content (interstitial and rewarded): read out of the mediation's ad as the
 * network's format config says: the AppLovin ad object ("obj" depth), its JSON ("json": depth, keys),
 * its creative id (the JSON's, else the "cid" key) and its markup (the JSON's html, else the "data"
 * text). The markup decides which handler verifies the ad: the ad's JSON (primary), a VAST video
 * (secondary) or another markup (MRAID/HTML). Results stay until clearData.
 */
public class RewardedCallback extends AdContentBase<Object> {
    @Nullable
    private final BaseConfig config;
    @NonNull
    private final AdSdk mediationSdk;
    @NonNull
    private final AdFormat format;
    @NonNull
    private final ObjectType objectType;
    @NonNull
    private final ObjectType jsonType;
    @NonNull
    private final ObjectType creativeIdType;
    @Nullable
    private final String placement;

    @Nullable
    private WeakReference<Object> adReference;
    @Nullable
    private JSONObject json;
    @Nullable
    private String markup;
    @Nullable
    private String creativeId;

    public RewardedCallback(@Nullable BaseConfig config, @NonNull AdSdk mediationSdk, @NonNull AdFormat format,
                            @NonNull ObjectType objectType, @NonNull ObjectType jsonType,
                            @NonNull ObjectType creativeIdType, @Nullable String placement) {
        this.config = config;
        this.mediationSdk = mediationSdk;
        this.format = format;
        this.objectType = objectType;
        this.jsonType = jsonType;
        this.creativeIdType = creativeIdType;
        this.placement = placement;
    }

    /** The mediation's ad: read at once, so the handler can be chosen by its markup. */
    public void setAdReference(@NonNull WeakReference<Object> adReference) {
        this.adReference = adReference;
        load(adReference);
    }

    @Override
    public void load(@NonNull WeakReference<Object> adView) {
        // Once the JSON is found later calls do nothing until clearData; otherwise each call tries again.
        Object ad = adView.get();
        if (json != null || ad == null || config == null) {
            return;
        }
        Object appLovinAd = ad;
        if (ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinAd") && !(ad instanceof AppLovinAd)) {
            AppLovinAd found = ObjectFactory.findObject(objectType, AppLovinAd.class, ad, config.detailsOf("obj").getActualMd(mediationSdk, format));
            if (found != null) {
                appLovinAd = found;
            }
        }
        RefGenericConfigAdNetworksDetails jsonDetails = config.detailsOf("json");
        json = JsonFinder.find(jsonType, appLovinAd, jsonDetails.getMe(), jsonDetails.getKeys(), jsonDetails.getActualMd(mediationSdk, format));
        if (json != null) {
            creativeId = json.optString("creative_id", json.optString("ad_id"));
            markup = json.optString("html", null);
        }
        if (TextUtils.isEmpty(creativeId)) {
            RefGenericConfigAdNetworksDetails cid = config.detailsOf("cid");
            if (!TextUtils.isEmpty(cid.getKey())) {
                SearchHit<String> hit = JsonValueExtractor.extract(creativeIdType, appLovinAd, cid.getKey(), cid.getActualMd(mediationSdk, format));
                creativeId = hit != null ? hit.getValue() : null;
            }
        }
        if (TextUtils.isEmpty(markup)) {
            markup = config.findAdData(appLovinAd, mediationSdk, format);
        }
    }

    /** The ad's JSON was found: the JSON handler verifies it. */
    public boolean isPrimary() {
        return json != null;
    }

    /** No JSON, but a VAST video's markup. */
    public boolean isSecondary() {
        return json == null && markup != null && markup.contains("<VAST");
    }

    @NonNull
    @Override
    public MarkupType getMarkupType() {
        if (isPrimary()) {
            return MarkupType.JSON;
        }
        if (isSecondary()) {
            return MarkupType.VAST;
        }
        return markup != null ? MarkupType.MRAID : MarkupType.UNKNOWN;
    }

    @NonNull
    @Override
    public CreativeType getCreativeType() {
        switch (getMarkupType()) {
            case VAST:
                return CreativeType.VIDEO;
            case MRAID:
                return CreativeType.HTML;
            default:
                return json != null ? CreativeType.NORMAL : CreativeType.UNKNOWN;
        }
    }

    /** The ad's JSON; an ad with only a markup is verified as {"markup": ...}. */
    @Nullable
    @Override
    public Object getData() {
        if (json != null || markup == null) {
            return json;
        }
        try {
            return new JSONObject().put("markup", markup);
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Nullable
    @Override
    public String getMarkup() {
        return markup;
    }

    @Nullable
    @Override
    public String getPlacementId() {
        return placement;
    }

    @Nullable
    @Override
    public Object getAdObject() {
        return adReference != null ? adReference.get() : null;
    }

    @Override
    public void clearData() {
        json = null;
        markup = null;
        creativeId = null;
    }

    @Override
    public void release() {
        clearData();
        if (adReference != null) {
            adReference.clear();
            adReference = null;
        }
    }
}
