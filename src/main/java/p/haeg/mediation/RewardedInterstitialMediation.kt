/*
 * Checks rewarded-interstitial mediation params and passes them to MediationFactory. Only AdMob
 * and GAM are accepted, and each needs a listener. The params then get the matching ad result type
 * and the REWARDED_INTERSTITIAL format before the factory call.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

class RewardedInterstitialMediation {

    companion object {

        @Throws(MediationException::class)
        fun create(
            mediationParams: MediationParams
        ): MediationAdapter {

            val sdk = mediationParams.mediation

            // Each rejected case throws before adResult or adFormat is written, so failing params
            // never reach the factory.
            mediationParams.adResult = when (sdk) {
                AdSdk.ADMOB -> {
                    if (mediationParams.adListener == null) {
                        throw MediationException("AdMob Rewarded Ad Integration must have 'RewardedInterstitialAdLoadCallback' listener")
                    }

                    AdMediationType.ADMOB_REWARDED_INTERSTITIAL_AD
                }
                AdSdk.GAM -> {
                    if (mediationParams.adListener == null) {
                        throw MediationException("GAM Rewarded Ad Integration must have 'RewardedAdLoadCallback' listener")
                    }

                    AdMediationType.GAM_REWARDED_INTERSTITIAL_AD
                }
                else -> {
                    throw MediationException("Unsupported Mediation: ${mediationParams.mediation}")
                }
            }

            mediationParams.adFormat = AdFormat.REWARDED_INTERSTITIAL
            return MediationFactory.create(mediationParams)
        }
    }
}
