/*
 * Looks up the stored abnormal-ad record for an impression id and checks it, writing each problem
 * to the error log instead of stopping. The checks cover duplicate rows, the ad network, display
 * time, block timing after a force close, the creative, unit and pimp ids, and the network
 * version. While a force close is active and no deferred report is running, reportAbnormalAd only
 * saves its params in the companion and returns. reportDeferredAbnormalAd later sets
 * reportPending, puts those params back, runs the report again and clears the shared state. The
 * companion fields are shared by every instance, so only the last deferred params are kept.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdBlockReason
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.features.abnormalads.AbNormalAd
import com.mibefen.sdk.storage.AHStorage
import com.mibefen.sdk.storage.db.entities.DataConvertorAbNormal
import utils.BlockTimeUtils
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

class AbnormalAdReporter(var adNetworkParams: AdNetworkParams?) : ReportLoggerBase() {

    companion object {
        /**
         * Set only by reportDeferredAbnormalAd, so the replayed call can get past the force-close
         * guard instead of being deferred again.
         */
        var reportPending: Boolean = false
        var lastAdNetworkParams: AdNetworkParams? = null
    }

    /**
     * The report ends early only when params are null, the query throws or no row matches. Every
     * later check just logs and moves on to the next one.
     */
    fun reportAbnormalAd(impressionId: String) {
        // While a force close is in progress the report is deferred until reportDeferredAbnormalAd is called
        if (AppForceClosingDetector.appForceClosing.isActive &&
            !reportPending
        ) {
            lastAdNetworkParams = adNetworkParams
            return
        }
        DebugLog.flush()

        if (adNetworkParams == null) {
            logError("ABNORMAL_AD -> AdNetworkParams are empty!")
            return
        }

        val mediatorExtraData = adNetworkParams?.mediatorExtraData
        logDebug(mediatorExtraData?.let { "ABNORMAL_AD -> ${it.adSdk.displayName}" } ?: "")
        var mediationLogString = " Mediation["
        mediationLogString += adNetworkParams?.mediatorExtraData?.mediatorSdk?.displayName
        mediationLogString += ']'

        // The impression id is bound to the iuuid placeholder rather than joined into the SQL
        // text. Any exception from storage ends the report after logging.
        val result: List<AbNormalAd> = try {
            val q = StringBuilder().append("SELECT * FROM ").append("abnormal_table").append(" WHERE iuuid=?")
            val query = SqlQueryBuilder(q, arrayOf(impressionId))
            val result =
                AHStorage.getInstance().query(query, DataConvertorAbNormal())

            result
        } catch (e: Exception) {
            logDebug("$logPrefix$mediationLogString")
            logError("Problem when querying Abnormal from DB[$e]")
            return
        }

        if (result.isEmpty()) {
            logDebug("$logPrefix$mediationLogString")
            logError("Abnormal is not saved in DB by impressionID[$impressionId]")
            return
        }

        // Duplicate rows are logged, but the report still goes on with the first row.
        if (result.size > 1) {
            logDebug("$logPrefix$mediationLogString")
            logError("Abnormal is not unique in DB by impressionID[$impressionId] NumberOfAdsInDB[" + result.size + "]")
        }

        val abNormalAd: AbNormalAd = result.first()
        var adFormatClass = ""
        // A negative ad_format_class leaves the ADFC part out of the log line.
        if (abNormalAd.ad_format_class >= 0) {
            adFormatClass += " ADFC[" + abNormalAd.ad_format_class + "]"
        }

        val format = AdFormat.valueFrom(abNormalAd.ad_format)
        logDebug(
            "$logPrefix[${abNormalAd.ad_network_ver}, $format]" +
                    "$adFormatClass$mediationLogString"
        )

        // The network saved with the record must match the adSdk id in the mediator data, or a
        // null one when that data is missing.
        if (adNetworkParams?.mediatorExtraData?.adSdk?.id != abNormalAd.ad_network) {
            logError("Ad network is wrong")
        }

        var blockResonLog = "Block Reasons["
        blockResonLog += abNormalAd.blocked_triggers.joinToString("|")
        blockResonLog += ']'
        logDebug("$logPrefix$blockResonLog ImpUUID[$impressionId]")

        if (abNormalAd.display_time <= 0) {
            logError("Display time is empty:")
        }

        // Clearing the flag here means the timing check runs once per force close. Calls after
        // this are also no longer deferred by the guard at the top.
        val appForceClosingDetector = AppForceClosingDetector.appForceClosing
        if (appForceClosingDetector.isActive) {
            appForceClosingDetector.isActive = false

            if (format == AdFormat.REWARDED) {
                // Any copy of the block-reason text is removed from the prefix before the event is
                // logged.
                EventLog.log(logPrefix.replace(blockResonLog, ""))
            }

            if (abNormalAd.blocked_triggers.isEmpty()) {
                logError("Force close happened, but block reasons are empty in abnormal Ad!")
            } else {
                val blockReasons: Collection<Int> = abNormalAd.blocked_triggers
                try {
                    // The result of first is not used. The call only checks that the force-close
                    // reason is there, and when it is missing the NoSuchElementException it throws
                    // goes to the catch below.
                    blockReasons.first { it == AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD.id }
                    var expectedSeconds: Long? = null

                    // Milliseconds are cut down to whole seconds. For example, block 15_800 minus
                    // display 10_000 gives 5_800 ms, which becomes 5 s.
                    val diffSeconds = TimeUnit.MILLISECONDS.toSeconds(abNormalAd.block_time - abNormalAd.display_time)
                    // Interstitials use the interstitial settings, and every other format,
                    // rewarded included, uses the rewarded ones.
                    if (format == AdFormat.INTERSTITIAL) {
                        expectedSeconds = AdSdkConfigHolder.configuration()?.let {
                            BlockTimeUtils.resolveBlockTime(
                                it.interstitialBlockTime(),
                                ConfigManager.INSTANCE.interstitialForceCloseSeconds())
                        }
                    }
                    else {
                        expectedSeconds = AdSdkConfigHolder.configuration()?.let {
                            BlockTimeUtils.resolveBlockTime(
                                it.rewardedBlockTime(),
                                ConfigManager.INSTANCE.rewardedForceCloseSeconds())
                        }
                    }

                    // With no configuration, expectedSeconds stays null and is logged as a wrong
                    // time.
                    if (expectedSeconds == null || diffSeconds != expectedSeconds) {
                        logError("Blocking time is not correct: is[$diffSeconds]Seconds should be[$expectedSeconds]")
                    }
                } catch (e: NoSuchElementException) {
                    logError("Force close happened, but block reasons does not contains[APP_EXPERIENCE_FORCE_CLOSE_AD]!")
                }
            }
        }

        if (abNormalAd.creative_id.isEmpty()) {
            logError("Creative ID is empty:")
        } else if (abNormalAd.creative_id.startsWith("AH")) {
            logError("Incorrect Creative ID [Starts with AH]:")
        }

        if (abNormalAd.unit_id.isEmpty()) {
            logError("Unit ID is empty:")
        }


        if (abNormalAd.pimp_id.isEmpty()) {
            logError("Pimp ID is empty:")
        }

        if (abNormalAd.ad_network_ver.isEmpty()) {
            logError("Ad network version is empty:")
        }

        if (!isReported) {
            logMessage(LogSymbol.CHECKBOX.symbol() + logPrefix)
        }
        if (format == AdFormat.INTERSTITIAL) {
            logMessage("----------------------------------------------------------------------------------------")
        }
    }

    /**
     * reportPending is set before the null check. If nothing was saved, it stays true and later
     * force-close calls run at once instead of being deferred.
     */
    fun reportDeferredAbnormalAd(impressionId: String){
        reportPending = true
        if(lastAdNetworkParams!=null) {
            // The saved params replace this instance's own, because the deferring call may have
            // come from another instance.
            adNetworkParams = lastAdNetworkParams
            reportAbnormalAd(impressionId)
            reportPending = false
            lastAdNetworkParams = null
        }
    }

}
