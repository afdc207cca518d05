/*
 * Decides whether a list of ad block reasons is exactly the single force-close reason, using one
 * shared stateless instance.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.AdBlockReason;

public final class AdBlockReasonChecker {

    public static final AdBlockReasonChecker INSTANCE = new AdBlockReasonChecker();

    /**
     * Returns true only when the given reasons consist of exactly one entry,
     * APP_EXPERIENCE_FORCE_CLOSE_AD.
     */
    public final boolean hasBlockingReasons(AdBlockReason[] adBlockReasons) {
        boolean adsBlocked = null != adBlockReasons;
        if (adsBlocked) {
            // The flag is true whenever the array is not that lone reason, so the result is
            // inverted on return: [APP_EXPERIENCE_FORCE_CLOSE_AD] gives true, while an empty
            // array, two entries or null give false.
            boolean hasBlockingReasons = (adBlockReasons.length != 1)
                        || (adBlockReasons[0] != AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD);
            if (hasBlockingReasons) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
