package evdador.callbackutil

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * A single callback object shared by several call sites; [kind] selects the target call it forwards to.
 * The app builds kind 0, the remote config fetch of an AdManager; the ad-quality SDK kinds merged
 * into it are not part of this build.
 */
internal class DelegatingCallback(
    private val target: Any,
    private val kind: Int,
) : OnCompleteListener<Boolean> {

    /**
     * Used only when target is an AdManager. The fetch outcome is only logged; app-open params
     * reload whether the fetch succeeded or failed.
     */
    override fun onComplete(task: Task<Boolean>) {
        val m = target as AdManager
        Log.d(AdManager.TAG, "Firebase finished fetching -> SUCCESS=${task.isSuccessful}")
        // Fails fast when the ads use case was never set
        m.mAdsUseCase
        m.loadAppOpenParams()
    }
}
