package adsinit

import android.app.Application
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.UserMessagingPlatform

/**
 * Starts the Mobile Ads SDK early, off the main thread, when an earlier session already left
 * consent that allows requesting ads; otherwise the ad manager starts it once consent is settled.
 */
class AdsInitializer(private val application: Application) {
    fun start() {
        if (!UserMessagingPlatform.getConsentInformation(application).canRequestAds()) return
        Thread({ MobileAds.initialize(application) }, "AdsInitializer").start()
    }
}
