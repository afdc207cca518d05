/*
 * Adapts a Callback result to one of two static EndPointDispatcher entry points, choosing success
 * or error by the int fixed at construction.
 */
package app.dispatch;

import p.haeg.mediation.Callback;
import p.haeg.mediation.EndPointDispatcher;

public final class ActionCallback implements Callback {
    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onResult(Object p0) {
        // Only kind 0 reports success; every other value, negative ones included, is treated as an
        // error.
        switch (kind) {
            case 0:
                EndPointDispatcher.dispatchSuccess(p0);
                break;
            default:
                EndPointDispatcher.dispatchError(p0);
                break;
        }
    }
}
