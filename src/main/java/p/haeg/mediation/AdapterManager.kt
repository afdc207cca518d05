package p.haeg.mediation

import com.mibefen.sdk.adapter.AdapterMismatchListener
import com.mibefen.sdk.configuration.model.AdapterStatus
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.MibeFen
import org.json.JSONArray
import org.json.JSONObject
import java.util.TreeMap

object AdapterManager {

    /**
     * Sets up the AdapterManager by initializing and registering network adapters.
     *
     * Notes:
     * - `configJson` is optional and can be null if no specific adapter configuration is required.
     * - The registered adapters are reported if the necessary conditions are met.
     *
     * @param configJson The JSON configuration containing adapter details (optional).
     */
    fun setup(
        configJson: JSONObject?,
        enabledFlags: JSONObject?,
        checkVersionMismatch: Boolean,
    ) {
        // Clearing first keeps adapters from an earlier call out of the new map. It also drops any
        // mismatch listener, so a listener set before this call has to be set again.
        reset()
        this.configJson = configJson
        this.enabledFlags = enabledFlags

        // Registration has to come first, because initAdapters and the version report only walk
        // the adapters map.
        registerAdapters()
        initAdapters()

        // The report runs only when the caller asks for it, debug is on and the SDK is not used as
        // direct mediation.
        if (checkVersionMismatch && isDebugEnabled() && !isDirectMediation()) {
            AdapterVersionReporter.report(adapters)
        }
    }

    /**
     * The key is the lower-case name of the SDK. The result is null before setup, when no config
     * was given, or when the key holds no array.
     */
    fun getConfigArray(adSdk: AdSdk): JSONArray? = configJson?.optJSONArray(adSdk.getLowerCaseName())

    /**
     * This returns the live map, so later setup or reset calls change what the caller sees.
     */
    fun getAdapters(): TreeMap<AdSdk, VersionedAdNetwork> = adapters

    /**
     * A missing flags object and a missing key both count as disabled.
     */
    fun isEnabled(adSdk: AdSdk): Boolean = enabledFlags?.optBoolean(adSdk.getLowerCaseName(), false) ?: false

    /**
     * Notifies the mismatch listener about any version mismatches found in the registered adapters.
     *
     * This method is only executed if the mismatch listener is not null.
     */
    fun notifyVersionMismatch() {
        // With no listener set, nothing is computed. Only adapters whose resume() reports
        // VERSION_MISMATCH are passed on, still keyed by their AdSdk.
        mismatchListener?.let { listener ->
            listener.onAdapterMismatchDone(
                adapters
                    .filter { it.value.resume() == AdapterStatus.VERSION_MISMATCH }
                    .mapValues { (key, value) ->
                        AdapterMismatchInfo(
                            key,
                            value.result,
                            "2.22.1",
                            value.pause()
                        )
                    },
            )
        }
    }

    /**
     * Retrieves the current status of a specific ad SDK adapter.
     *
     * @param adSdk The [AdSdk] for which the status is requested.
     * @return The [AdapterStatus] of the given ad SDK, or `null` if the SDK is not registered.
     */
    fun getStatus(adSdk: AdSdk): AdapterStatus? {
        val adapter = adapters[adSdk]
        return adapter?.resume()
    }

    /**
     * Registers the supported ad network adapters that are usable, keyed by their [AdSdk].
     */
    fun registerAdapters() {
        // Adapters that are not usable are dropped. Each kept adapter is stored under the AdSdk
        // its destroy() returns, so if two adapters return the same AdSdk, the later one in this
        // list wins.
        listOf(
            AdColonyNetwork(),
            AdMobNetwork(),
            AdMostAdapter(),
            AmazonAdapter(),
            AppLovinAdapter(),
            AppodealNetwork(),
            BidMachineAdapter(),
            BigoSdkInfo(),
            ChartboostAdapter(),
            FyberAdapter(),
            GamAdapter(),
            GraviteAdapter(),
            InMobiSdkInfo(),
            IronSourceAdapter(),
            AppLovinMaxAdapter(),
            FacebookSdkInfo(),
            MintegralAdapter(),
            MolocoAdapter(),
            MyTargetAdapter(),
            NimbusSdkInfo(),
            OguryAdapter(),
            PangleAdapter(),
            UnityAdapter(),
            VungleAdapter(),
            XMediatorAdapter(),
            YandexAdapter(),
        ).filter { versionedAdNetwork ->
            versionedAdNetwork.isUsable()
        }.forEach { networkAdapter ->
            adapters[networkAdapter.getAdSdk()] = networkAdapter
        }
    }

    /**
     * Reads the version of every registered adapter.
     */
    fun initAdapters() {
        // The return values are discarded. This only calls getResult() once per adapter, in AdSdk
        // key order.
        adapters.forEach { (_, networkAdapter) ->
            networkAdapter.result
        }
    }

    /**
     * Retrieves the version of the SDK associated with the specified [AdSdk] entry.
     *
     * @param adSdk The [AdSdk] enum representing the SDK for which the version is requested.
     * @return The version of the SDK as a string. If no version is found, or the SDK is not recognized, "0.0.0" will be returned.
     */
    fun getVersion(adSdk: AdSdk): String {
        // "0.0.0" is returned both for an unregistered SDK and for an adapter whose getResult() is
        // null.
        adapters[adSdk]?.result?.let {
            return it
        }
        return "0.0.0"
    }

    fun getVersionFromField(clazz: Class<*>, fieldNameOfVersion: String): String {
        // This uses the same "0.0.0" fallback when the static field cannot be read as a string.
        return ReflectionUtils.getStaticStringField(clazz, fieldNameOfVersion) ?: "0.0.0"
    }

    /**
     * Sets the listener to be notified when a version mismatch is detected
     * and notifies it right away about the current mismatches.
     *
     * @param adapterMismatchListener The listener to be assigned, which will handle version mismatch events.
     */
    fun setAdapterMismatchListener(adapterMismatchListener: AdapterMismatchListener) {
        // The listener is notified right away with the current state, so setting it after setup
        // still delivers the result.
        mismatchListener = adapterMismatchListener
        notifyVersionMismatch()
    }

    fun isDebugEnabled(): Boolean {
        // A missing configuration or debug config counts as not debug.
        return AdSdkConfigHolder.getConfiguration()?.getDebugConfig()?.isDebug() ?: false
    }

    fun isDirectMediation(): Boolean = MibeFen.useAsDirectMediation()?.isMediationIntegrated() ?: false

    fun reset() {
        mismatchListener = null
        configJson = null
        enabledFlags = null
        adapters.clear()
    }

    private var configJson: JSONObject? = null
    private var enabledFlags: JSONObject? = null
    private var mismatchListener: AdapterMismatchListener? = null
    /**
     * A TreeMap keyed by an enum orders entries by declaration order, so iteration and reports
     * always follow the same order.
     */
    private val adapters: TreeMap<AdSdk, VersionedAdNetwork> = TreeMap<AdSdk, VersionedAdNetwork>()


}
