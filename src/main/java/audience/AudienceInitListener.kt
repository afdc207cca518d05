package audience

import android.util.Log
import com.facebook.ads.AudienceNetworkAds

/** Logs how the Audience Network start went. */
class AudienceInitListener : AudienceNetworkAds.InitListener {
    override fun onInitialized(result: AudienceNetworkAds.InitResult) {
        Log.d("AudienceNetwork", "initialized: success=${result.isSuccess} ${result.message}")
    }
}
