/*
 * Wraps a banner view's listener so ad events pass through this adapter before reaching the app's
 * own listener. setupAd saves the view's current listener and startLoading swaps in
 * internalListener. setupAd must therefore run first, or savedListener stays null and nothing is
 * forwarded. On load, the adapter rebuilds its request and AdWrapper on scheduler and then
 * forwards onLoad on the main thread. Clicks and shows are reported to the controller before being
 * forwarded.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.my.target.ads.MyTargetView
import com.my.target.common.models.IAdLoadingError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

internal class MyTargetBannerHandler(mediationParams: MediationParams) : BaseAdAdapter2<MyTargetView>(mediationParams) {

    private var savedListener: MyTargetView.MyTargetViewListener? = null
    private val mediationParamsRef = mediationParams
    /**
     * Created once at construction; getAdObject returns this listener object, not the view.
     */
    private var internalListener: MyTargetView.MyTargetViewListener = createInternalListener()

    init {
        refresh()
    }

    override fun getAdObject(): Any = internalListener

    override fun setupAd() {
        savedListener = contextRef.get()?.listener
    }

    override fun startLoading() {
        val myTargetView = contextRef.get() ?: return
        myTargetView.listener = internalListener
    }

    private fun createInternalListener() = object : MyTargetView.MyTargetViewListener {
        override fun onLoad(ad: MyTargetView) {
            try {
                clearState()
                contextRef = WeakReference(ad)
                val adEvent = createAdEvent(ad, null, null)
                adEvent.setAdSdk(AdSdk.MYTARGET)
                // The request is built off the caller's thread and onLoad is forwarded only
                // afterwards, on Dispatchers.Main. With a null scheduler, nothing here runs and
                // the saved listener is not told.
                scheduler?.launch {
                    val request = createRequest(ad, adEvent, "MyTargetMediationAdapter")
                    adController = AdWrapper(request)
                    adController?.onAdLoaded(ad)
                    withContext(Dispatchers.Main) {
                        savedListener?.onLoad(ad)
                    }
                }
            } catch (ex: Exception) {
                // If setup throws, the load is still forwarded at once so the app's listener hears
                // of it.
                Logger.logException(ex)
                savedListener?.onLoad(ad)
            }
        }

        override fun onNoAd(error: IAdLoadingError, ad: MyTargetView) {
            savedListener?.onNoAd(error, ad)
        }

        override fun onClick(ad: MyTargetView) {
            adController?.onAdClicked()
            savedListener?.onClick(ad)
        }

        override fun onShow(ad: MyTargetView) {
            tracker.track()
            adController?.bindAd(contextRef?.get())
            savedListener?.onShow(ad)
        }
    }

    /**
     * Uses the view's class simple name as the ad unit id and always tags the event as
     * BANNER (the view's format).
     */
    override fun createAdEvent(view: MyTargetView, adUnitId: String?, obj: Any?): MediatorExtraData {
        val simpleName = view.javaClass.simpleName
        this.adUnitId = simpleName
        return MediatorExtraData(AdSdk.MYTARGET, view, AdFormat.BANNER, simpleName)
    }
}
