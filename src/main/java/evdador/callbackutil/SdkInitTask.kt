package evdador.callbackutil

import adquality.MibeFenCallback
import com.garlano.calculator_kotlin.MyCalculatorApp
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.configuration.AHSdkDebug
import com.mibefen.sdk.engine.MibeFen
import app.solmevel.MibeFenParams

/**
 * For type 0, arg is the app and latch is MibeFenParams: starts the ad-quality SDK. The app builds
 * only type 0; the merged upload task of other types is not part of this build.
 */
internal class SdkInitTask(private val type: Int, private val arg: Any, private val latch: Any) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val application = arg as MyCalculatorApp
                val d1 = latch as MibeFenParams
                val builder = AHSdkConfiguration.Builder("YOUR_MIBEFEN_API_KEY")
                    .withDebugConfig(AHSdkDebug(false))
                    .withMuteAd(d1.muteSound)

                // A null or non-positive limit skips the time-limit call.
                d1.interstitialSecondsLimit?.let {
                    if (it > 0) {
                        builder.withInterstitialAdTimeLimit(it.toInt())
                    }
                }

                MibeFen.initialize(
                    application,
                    builder.build(),
                    MibeFenCallback(),
                )
            }
        }
    }
}
