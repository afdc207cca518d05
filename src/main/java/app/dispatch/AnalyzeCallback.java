/*
 * Receives an endpoint reply and hands it, together with the flag and AdResult2 captured at
 * construction, to one of two helpers that process the result.
 */
package app.dispatch;

import sdk.core.mediation.AdRequestInfo;
import p.haeg.mediation.AdResult2;
import sdk.core.mediation.AdResultHelper;
import sdk.core.mediation.AdWebHelper;
import p.haeg.mediation.EndPointCallback;
import p.haeg.mediation.EndPointResult;

public final class AnalyzeCallback implements EndPointCallback {
    public final int kind;
    public final boolean flag;
    public final AdResult2 info;


    public AnalyzeCallback(boolean flag, AdResult2 info, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.info = info;
    }

    @Override // p.haeg.mediation.EndPointCallback
    public final void onEndPointResult(EndPointResult endPointResult, String str, Object obj) {
        // Kind 0 goes to the web helper and any other kind to the result helper; both branches
        // cast obj to AdRequestInfo, so a different object type throws ClassCastException.
        switch (kind) {
            case 0:
                AdWebHelper.handleEndPointResult(flag, info, endPointResult, str, (AdRequestInfo) obj);
            break;

            default:
                AdResultHelper.handleAdResult(flag, info, endPointResult, str, (AdRequestInfo) obj);
            break;
        }
    }
}
