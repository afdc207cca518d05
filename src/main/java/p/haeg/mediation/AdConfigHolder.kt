package p.haeg.mediation

import android.content.Context
import com.mibefen.sdk.engine.listeners.AHListener
import com.mibefen.sdk.engine.listeners.AdAnalyzedInfo
import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import org.json.JSONArray
import org.json.JSONObject

/** Tracks one ad's verification run: when its quality check started, and reports its blocks. */
class AdConfigHolder {
    @Volatile
    var startTimeMillis: Long = 0L
        private set

    fun start() {
        startTimeMillis = System.currentTimeMillis()
    }

    /** Reports a blocked ad (a reported one when only report reasons are given): its key, the ad activities watched, the mediation, and why. */
    fun report(
        context: Context?, format: AdFormat, adSdk: AdSdk, adKey: String?, adUnitId: String?,
        classNames: List<String>?, networkName: String?, reasons: Set<AdBlockReason>, cachedReasons: Set<AdBlockReason>
    ) {
        val details = JSONObject().put("classNames", JSONArray(classNames.orEmpty()))
            .put("reasons", JSONArray(reasons.map { it.name })).put("cachedReasons", JSONArray(cachedReasons.map { it.name }))
        val type = if (reasons.isEmpty()) ReportType.AD_REPORTED else ReportType.AD_BLOCKED
        ReportSender.send(adKey ?: "", type, details.toString(), networkName, adResult(adUnitId, adSdk, format))
    }

    /** Reports an ad whose shown content is not the one loaded. */
    fun report(context: Context?, format: AdFormat, adSdk: AdSdk, adUnitId: String?, networkName: String?, classNames: List<String>?) {
        val details = JSONObject().put("classNames", JSONArray(classNames.orEmpty()))
        ReportSender.send(ReportType.AD_HIDDEN.name, ReportType.AD_HIDDEN, details.toString(), networkName, adResult(adUnitId, adSdk, format))
    }

    private fun adResult(adUnitId: String?, adSdk: AdSdk, format: AdFormat) = AdResult2(adUnitId, adSdk).apply { setFormat(format) }

    // What AbstractAdAdapter2 reports.
    /** A verified ad: the app's listener hears it passed; no report is sent. */
    fun report(
        placementId: String?, format: AdFormat, adSdk: AdSdk, mediationId: String?,
        callback: VerificationCallback?, listener: AHListener?
    ) {
        Logger.log("verified ${adSdk.name} ${format.name} ad ${placementId.orEmpty()}")
        ClassUtils.runOnMainThread(app.dispatch.AdAnalyzedRunnable(listener, AdAnalyzedInfo(format, adSdk, placementId, emptySet(), null), 0))
    }

    /** Tells the mediation's verification callback and the app's listener why the ad was not verified. */
    fun reportNotVerified(
        placementId: String?, format: AdFormat, adSdk: AdSdk, mediationId: String?,
        reason: com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason, callback: VerificationCallback?, listener: AHListener?
    ) {
        callback?.onAdNotVerified(placementId, format, reason, adSdk.id, adSdk.name, System.currentTimeMillis())
        ClassUtils.runOnMainThread(app.dispatch.AdAnalyzedRunnable(listener, AdAnalyzedInfo(format, adSdk, placementId, emptySet(), reason), 1))
    }

    /** Reports an ad's block and report reasons as a blocked ad. */
    fun reportReasons(
        placementId: String?, format: AdFormat, adSdk: AdSdk, adKey: String?, adUnitId: String?,
        listener: AHListener?, callback: VerificationCallback?, blockReasons: Set<AdBlockReason>, reportReasons: Set<AdBlockReason>
    ) {
        if (blockReasons.isEmpty() && reportReasons.isEmpty()) return
        report(null, format, adSdk, adKey, adUnitId, null, placementId, blockReasons, reportReasons)
    }

    // What BaseAdAdapter (native verification) reports, under its names.
    /** A verified native ad (as report: only logged). */
    fun reportVerified(
        adObject: Any?, format: AdFormat, adSdk: AdSdk, placementId: String?,
        callback: VerificationCallback?, listener: AHListener?
    ) = report(placementId, format, adSdk, null, callback, listener)

    /** A native ad's block and report reasons, reported as a blocked ad under its key; the app's listener hears a block. */
    fun reportResult(
        adObject: Any?, format: AdFormat, adSdk: AdSdk, adKey: String?, adUnitId: String?,
        listener: AHListener?, callback: VerificationCallback?,
        blockReasons: Set<AdBlockReason>, reportReasons: Set<AdBlockReason>
    ) {
        if (blockReasons.isNotEmpty()) {
            ClassUtils.runOnMainThread(app.dispatch.AdAnalyzedRunnable(listener, AdAnalyzedInfo(format, adSdk, adUnitId, blockReasons, null), 0))
        }
        reportReasons(null, format, adSdk, adKey, adUnitId, listener, callback, blockReasons, reportReasons)
    }

    // What the mediator adapters (BaseAdAdapter2) report and reset.
    /** An ad no handler can verify: the publisher's ad wrapper stands for the placement. */
    fun reportNotVerified(
        adWrapper: Any?, format: AdFormat, adSdk: AdSdk, adUnitId: String?,
        reason: com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason, callback: VerificationCallback?, listener: AHListener?
    ) {
        Logger.log("not verified ${adSdk.name} ${format.name} ad ${adUnitId.orEmpty()}: ${reason.name}")
        reportNotVerified(adUnitId, format, adSdk, adUnitId, reason, callback, listener)
    }

    /** Forgets the run's start, for the next ad the adapter takes. */
    fun stop() {
        startTimeMillis = 0L
    }

    fun clear() = stop()

    /** The ad is on screen: its quality check starts now. */
    fun onAdDisplayed() = start()

    fun markDisplayed() = onAdDisplayed()

    fun trackShow() = onAdDisplayed()

    fun track() = onAdDisplayed()

    fun markLoaded() = stop()

    /** The MAX rewarded listener's name for the display (onAdDisplayed). */
    fun startSession() = onAdDisplayed()

    /** The ad is on screen (the Fyber rewarded listener's name): the check's clock starts again now. */
    fun reset() = onAdDisplayed()

    companion object {
        /** Tells the app's listener what the SDK found for its ad (AdAnalyzedRunnable runs these on the main thread). */
        @JvmStatic
        fun notifyAnalyzed(listener: AHListener?, info: AdAnalyzedInfo) {
            listener?.onAdAnalyzed(info)
        }

        @JvmStatic
        fun notifyNotAnalyzed(listener: AHListener?, info: AdAnalyzedInfo) {
            listener?.onAdNotAnalyzed(info)
        }
    }
}
