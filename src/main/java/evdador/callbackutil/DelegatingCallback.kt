package evdador.callbackutil

import android.util.Log
import android.webkit.WebView
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import p.haeg.mediation.aa
import p.haeg.mediation.b7_2
import p.haeg.mediation.cd
import p.haeg.mediation.d4_2
import p.haeg.mediation.f7
import p.haeg.mediation.hj
import p.haeg.mediation.ij
import p.haeg.w.`lf$c`
import p.haeg.mediation.n8_2
import p.haeg.mediation.o8_2
import p.haeg.mediation.oe
import p.haeg.w.`p1_2$a`
import p.haeg.mediation.z6_2

/**
 * A single callback object shared by several call sites; [kind] selects the target call it forwards to.
 */
internal class DelegatingCallback(
    private val target: Any,
    private val kind: Int,
) : OnCompleteListener<Boolean>,
    d4_2.a_2,
    cd.a_2,
    n8_2,
    z6_2.a_2 {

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

    /**
     * Any kind not listed falls through to `p1_2$a`, so a mismatched kind surfaces as a
     * ClassCastException on target.
     */
    override fun run() {
        when (kind) {
            1 -> aa.e(target as aa)
            2 -> b7_2.a(target as b7_2)
            5 -> hj.c(target as hj)
            7 -> `lf$c`.a(target as `lf$c`)
            8 -> oe.s(target as oe)
            else -> `p1_2$a`.a(target as `p1_2$a`)
        }
    }

    /**
     * Kind 4 calls f7 directly; every other kind goes through ij with target cast to n8_2.
     */
    override fun a(endPointResult: o8_2, adPlacement: String, adUnit: Any?) {
        when (kind) {
            4 -> (target as f7).a(endPointResult, adPlacement, adUnit)
            else -> ij.a(target as n8_2, endPointResult, adPlacement, adUnit)
        }
    }

    /**
     * Kind 3 targets cd; every other kind is treated as z6_2.
     */
    override fun a(view: WebView): Unit {
        return when (kind) {
            3 -> (target as cd).a(view)
            else -> (target as z6_2).a(view)
        }
    }
}
