/*
 * Supplies a value about an Activity on demand: invoke() returns either an info object or a name,
 * chosen by the kind stored at construction.
 */
package app.dispatch;

import android.app.Activity;

import sdk.core.mediation.ActivityInfoProvider;
import sdk.core.mediation.ActivityNameProvider;

public final class ActivityProvider implements Functions.ResultProvider {
    public final int kind;
    public final Activity activity;


    public ActivityProvider(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 yields the info object; any other kind yields the name, so an unexpected value
        // silently falls to the name branch.
        switch (kind) {
            case 0:
                return ActivityInfoProvider.provideInfo(activity);
            default:
                return ActivityNameProvider.provideName(activity);
        }
    }
}
