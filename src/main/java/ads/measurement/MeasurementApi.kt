package ads.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.platform.ContinuationCallback
import executor.DirectExecutor
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspending wrapper around [MeasurementManager]. */
class MeasurementApi(context: Context) {
  /**
   * The platform result is stored in a non-null property, so construction fails if the service is
   * unavailable.
   */
  val manager: MeasurementManager =
    context.getSystemService(MeasurementManager::class.java)

  /**
   * Retrieve status of the measurement API.
   *
   * @return An integer indicating the status.
   */
  suspend fun getApiStatus(): Int {
    // Suspends until the callback built from cont completes it; the two register methods below
    // follow the same pattern.
    return suspendCancellableCoroutine { cont ->
      manager.getMeasurementApiStatus(
        DirectExecutor(1),
        ContinuationCallback(cont)
      )
    }
  }

  /**
   * Register a source registration request.
   */
  suspend fun registerSource(sourceRegistrationUri: Uri, inputEvent: InputEvent?) =
    suspendCancellableCoroutine<Unit> { cont ->
      manager.registerSource(
        sourceRegistrationUri,
        inputEvent,
        DirectExecutor(1),
        ContinuationCallback(cont)
      )
    }

  /**
   * Register a trigger registration request.
   */
  suspend fun registerTrigger(triggerRegistrationUri: Uri)
    = suspendCancellableCoroutine<Unit> { cont ->
      manager.registerTrigger(
        triggerRegistrationUri,
        DirectExecutor(1),
        ContinuationCallback(cont))
    }

  // Not available through this wrapper; the call never returns normally.
  suspend fun registerWebTrigger(webTriggerParams: WebTriggerRegistrationRequest): Unit =
    suspendCancellableCoroutine<Unit> { unsupportedWebTriggers() }

  // Not available through this wrapper; the call never returns normally.
  suspend fun registerWebSources(webSourceParams: WebSourceRegistrationRequest): Unit =
    suspendCancellableCoroutine<Unit> { unsupportedWebSources() }

  // Not available through this wrapper; the call never returns normally.
  suspend fun deleteRegistrations(deletionRequest: DeletionRequest): Unit =
    suspendCancellableCoroutine<Unit> { unsupportedDeletion() }
}
