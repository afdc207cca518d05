/*
 * Turns Facebook Audience Network native ads into flat JSON of their texts and image URLs. A
 * NativeAd gets the shared fields plus creativeType, any other NativeAdBase gets the shared fields
 * only, and any other object gives null. The overload that takes an extractor ignores the ad and
 * returns the extractor's data when that data is a JSONObject.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookNativeAdSerializer implements NativeAdSerializer {

    @Override
    @Nullable
    public JSONObject serialize(@NonNull Object adObject) throws JSONException {
        // NativeAd is tested first because it is itself a NativeAdBase and would otherwise lose
        // its creativeType.
        if (adObject instanceof NativeAd) {
            return serializeNativeAd((NativeAd) adObject);
        }
        if (adObject instanceof NativeAdBase) {
            return serializeNativeAdBase((NativeAdBase) adObject);
        }
        return null;
    }

    public final JSONObject serializeNativeAd(@NonNull NativeAd nativeAd) throws JSONException {
        JSONObject jsonObject = serializeNativeAdBase(nativeAd);
        // creativeType is added on top of the shared fields from serializeNativeAdBase.
        jsonObject.put("creativeType", nativeAd.getAdCreativeType());
        return jsonObject;
    }

    public final JSONObject serializeNativeAdBase(NativeAdBase nativeAdBase) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // An absent image gives null, and org.json's put with a null value leaves the key out, so
        // icon, choicesIcon or coverImage may be missing.
        jsonObject.put("icon", nativeAdBase.getAdIcon() != null ? nativeAdBase.getAdIcon().getUrl() : null);
        jsonObject.put("advertiser", nativeAdBase.getAdvertiserName());
        jsonObject.put("body", nativeAdBase.getAdBodyText());
        jsonObject.put("untrimmedBodyText", nativeAdBase.getAdUntrimmedBodyText());
        jsonObject.put("callToActionText", nativeAdBase.getAdCallToAction());
        jsonObject.put("headline", nativeAdBase.getAdHeadline());
        jsonObject.put("starRating", nativeAdBase.getAdStarRating());
        jsonObject.put("choicesIcon", nativeAdBase.getAdChoicesIcon() != null ? nativeAdBase.getAdChoicesIcon().getUrl() : null);
        jsonObject.put("choicesImageUrl", nativeAdBase.getAdChoicesImageUrl());
        jsonObject.put("choicesLinkUrl", nativeAdBase.getAdChoicesLinkUrl());
        jsonObject.put("choicesText", nativeAdBase.getAdChoicesText());
        jsonObject.put("coverImage", nativeAdBase.getAdCoverImage() != null ? nativeAdBase.getAdCoverImage().getUrl() : null);
        jsonObject.put("linkDescription", nativeAdBase.getAdLinkDescription());
        jsonObject.put("socialContext", nativeAdBase.getAdSocialContext());
        jsonObject.put("translation", nativeAdBase.getAdTranslation());
        jsonObject.put("promotedTranslation", nativeAdBase.getPromotedTranslation());
        jsonObject.put("sponsoredTranslation", nativeAdBase.getSponsoredTranslation());
        return jsonObject;
    }

    @Nullable
    @Override
    public JSONObject serialize(@NonNull Object nativeAd, MetaDataExtractor<?> extractor) {
        // Any data that isn't a JSONObject, including null, gives null.
        if (extractor.getData() instanceof JSONObject) {
            return (JSONObject) extractor.getData();
        }
        return null;
    }
}
