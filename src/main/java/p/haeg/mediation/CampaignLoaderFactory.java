/*
 * Builds an AdCallback from an ad object, its bidding data, mediator data, data type and unit id.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding;

public interface CampaignLoaderFactory {
    AdCallback createLoader(Object adObject, InAppBidding inAppBidding, MediatorExtraData wrapper, AdDataType dataType, String unitId);
}
