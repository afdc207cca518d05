package p.haeg.mediation

import com.mibefen.sdk.storage.AHStorage
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * A ConfigBase synced from the server: a sync fetches the config, and a valid one is cached in its
 * file and loaded; a failed fetch loads the cached copy.
 */
abstract class BaseConfigStorage(private val cache: FileCacheConfig) : ConfigBase, SyncTask {
    @Volatile
    private var started = false

    fun getEndPoint(): FileCacheConfig = cache

    override fun isEnabled(): Boolean = true

    override fun markStarted() {
        started = true
    }

    override fun getPeriodMillis(): Long = getTtl()

    override fun reset() {
        started = false
    }

    override suspend fun sync(callback: AhCallback): EndPointResult {
        @Suppress("UNCHECKED_CAST")
        val request = cache.getRequest() as ConfigEndPoint<Any>
        val (result, response) = suspendCancellableCoroutine<Pair<EndPointResult, String?>> { cont ->
            NetworkRequestUtils.enqueue(request, EndPointCallback { result, message, _ ->
                if (cont.isActive) cont.resume(result to message)
            })
        }
        if (result == EndPointResult.SUCCESS && response != null && store(response)) {
            onConfigRefresh()
            return EndPointResult.SUCCESS
        }
        loadFromString(null)
        return if (result == EndPointResult.SUCCESS) EndPointResult.FAILURE else result
    }

    /** Decodes and checks the response; a valid config is written to the cache and loaded. */
    private fun store(response: String): Boolean {
        val decoded = try {
            decodeConfig(response)
        } catch (e: Exception) {
            Logger.logException(e)
            return false
        }
        if (!isValidJson(decoded)) return false
        AHStorage.getInstance().writeToFile(cache.fileName, decoded, cache.existKey)
        AHStorage.getInstance().putLong(cache.lastUpdateKey, System.currentTimeMillis())
        loadFromString(decoded)
        return true
    }
}
