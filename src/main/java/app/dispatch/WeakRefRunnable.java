/*
 * Schedules binding or unbinding of an activity on an AdWebHelper, passing the activity through a
 * WeakReference so this runnable holds it only weakly.
 */
package app.dispatch;

import java.lang.ref.WeakReference;

import sdk.core.mediation.AdWebHelper;

public final class WeakRefRunnable implements Runnable {

    public final AdWebHelper owner;

    public final WeakReference ref;

    public final int kind;

    public WeakRefRunnable(AdWebHelper owner, WeakReference ref, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.ref = ref;
    }


    @Override
    public final void run() {
        // Kind 0 binds; any other kind unbinds, passing the same reference either way.
        switch (kind) {
            case 0:
                AdWebHelper.bindActivity(owner, ref);
                break;
            default:
                AdWebHelper.unbindActivity(owner, ref);
                break;
        }
    }
}
