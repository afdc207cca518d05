package evdador.callbackutil

import adquality.MibeFenCallback
import android.database.SQLException
import com.garlano.calculator_kotlin.MyCalculatorApp
import com.mibefen.sdk.configuration.AHSdkConfiguration
import com.mibefen.sdk.configuration.AHSdkDebug
import com.mibefen.sdk.engine.MibeFen
import delivery.Priority
import dispatch.Engine
import dispatch.Request
import app.solmevel.MibeFenParams
import startup.DbTask
import java.util.concurrent.CountDownLatch

/**
 * For type 0, arg is the app and latch is MibeFenParams. For any other type, arg is a DbTask and
 * latch is a CountDownLatch.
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

            else -> {
                val c = arg as DbTask
                // Only SQLException is caught. countDown follows the try, so it runs after a
                // success or an SQLException, but not after any other exception.
                try {
                    val holder = c.dbHolder
                    val request = (holder.dao as Request).withPriority(Priority.HIGHEST)
                    Engine.getInstance().uploader.upload(request, 1)
                } catch (_: SQLException) {
                }
                (latch as CountDownLatch).countDown()
            }
        }
    }
}
