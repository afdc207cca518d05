/*
 * Builds one anchored adaptive AdMob banner for a single AdConfig, wiring its callbacks back to
 * the owning BannerWrapper. The prepared view and request builder are then handed to a BannerTask
 * posted on the main thread.
 */
package ads.banner

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import androidx.core.os.bundleOf
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.reklamup.ads.admob.AdmobCustomEventBanner
import adconfig.AdConfig
import net.premiumads.sdk.admob.PremiumBannerAd

class BannerAdLoader(
    val adConfig: AdConfig,
) {
    /**
     * Replaced on every load call and null before the first one.
     */
    var adView: AdView? = null

    fun load(
        activity: Activity,
        collapsible: Boolean?,
        parent: BannerWrapper,
    ) {
        val adView = AdView(activity)
        adView.adListener = BannerAdListener(parent, 0)
        adView.adUnitId = adConfig.adUnitId

        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        // Width in dp is pixels divided by density, truncated; for example, 1080 px at density
        // 2.625 gives 411.
        val adSize =
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity,
                (dm.widthPixels / dm.density).toInt(),
            )
        adView.adSize = adSize
        this.adView = adView

        val builder = AdRequest.Builder()
        // "npa" = non-personalized ads
        val extras =
            bundleOf("npa" to "1")

        // Only an explicit true adds the extras, so null and false both send no extras. When
        // added, the same bundle goes to the AdMob adapter and both custom banner classes.
        if (collapsible == true) {
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            builder.addNetworkExtrasBundle(AdmobCustomEventBanner::class.java, extras)
            builder.addNetworkExtrasBundle(PremiumBannerAd::class.java, extras)
        }

        // The request is not built or sent here; BannerTask with code 0 receives this loader and
        // the builder on the main looper.
        Handler(Looper.getMainLooper()).post(BannerTask(0, this, builder))
    }
}
