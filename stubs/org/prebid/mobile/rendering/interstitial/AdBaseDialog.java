// Stand-in for Prebid Mobile's AdBaseDialog: the dialog a full-screen Prebid ad shows in, closed
// through its private close-click handler (which the ad-quality SDK calls by reflection).
package org.prebid.mobile.rendering.interstitial;

import android.app.Dialog;
import android.content.Context;

public class AdBaseDialog extends Dialog {
    public AdBaseDialog(Context context) {
        super(context);
    }

    private void handleCloseClick() {
        dismiss();
    }
}
