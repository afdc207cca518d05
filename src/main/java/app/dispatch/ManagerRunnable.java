/*
 * Lets one ViewTracker operation be scheduled as a Runnable; the kind picked at construction
 * selects start, stop, visibility check, refresh, pause or reset.
 */
package app.dispatch;

import sdk.core.mediation.ViewTracker;

public final class ManagerRunnable implements Runnable {
    public final int kind;
    public final ViewTracker target;


    public ManagerRunnable(ViewTracker target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kinds 0 to 4 are explicit; 5 and any out-of-range value both reset tracking.
        switch (kind) {
            case 0:
                ViewTracker.startMonitoring(target);
                break;
            case 1:
                ViewTracker.stopMonitoring(target);
                break;
            case 2:
                ViewTracker.checkVisibility(target);
                break;
            case 3:
                ViewTracker.refreshState(target);
                break;
            case 4:
                ViewTracker.pauseTracking(target);
                break;
            default:
                ViewTracker.resetTracking(target);
                break;
        }
    }
}
