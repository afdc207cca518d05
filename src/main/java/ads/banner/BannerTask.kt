package ads.banner

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

/**
 * The banner jobs posted to the main thread: with (target, kind), kind 0 destroys a
 * [BannerAdLoader]'s view and kind 1 has a [BannerWrapper] request again; with (kind, target, arg),
 * kind 0 loads the loader's view with the request [arg], kind 1 shows the view [arg] in the
 * wrapper's container.
 */
class BannerTask private constructor(private val kind: Int, private val target: Any, private val arg: Any?, private val posted: Boolean) : Runnable {

    constructor(target: Any, kind: Int) : this(kind, target, null, false)

    constructor(kind: Int, target: Any, arg: Any) : this(kind, target, arg, true)

    override fun run() {
        when {
            !posted && kind == 0 -> {
                val loader = target as BannerAdLoader
                loader.adView?.let { view ->
                    (view.parent as? ViewGroup)?.removeView(view)
                    view.destroy()
                }
                loader.adView = null
            }
            !posted -> (target as BannerWrapper).requestBanner()
            kind == 0 -> (target as BannerAdLoader).adView?.loadAd((arg as AdRequest.Builder).build())
            else -> {
                val wrapper = target as BannerWrapper
                val container = wrapper.container ?: return
                container.removeAllViews()
                container.addView(arg as AdView)
                container.visibility = View.VISIBLE
            }
        }
    }
}
