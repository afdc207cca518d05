package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.Collections;
import java.util.List;

/**
 * What a handler asks its verification for: the network and format, the activity (or view) class
 * names the ad shows in, and the player tracker of a video ad. The first, second, sixth and seventh
 * arguments are the request's own data (listener, tracker, mediator, unit) under each handler's
 * names; the verification reads those from the handler's AdNetworkParams.
 */
public class AdRequestParams {
    @NonNull
    private final AdSdk adSdk;
    @NonNull
    private final List<String> classNames;
    @NonNull
    private final AdFormat format;
    @Nullable
    private final Object playerTracker;

    public AdRequestParams(@Nullable Object listener, @Nullable Object tracker, @NonNull AdSdk adSdk,
                           @Nullable List<String> classNames, @NonNull AdFormat format, @Nullable Object mediator,
                           @Nullable Object adUnit, @Nullable Object playerTracker) {
        this.adSdk = adSdk;
        this.classNames = classNames != null ? classNames : Collections.emptyList();
        this.format = format;
        this.playerTracker = playerTracker;
    }

    @NonNull
    public AdSdk getAdSdk() {
        return adSdk;
    }

    @NonNull
    public List<String> getClassNames() {
        return classNames;
    }

    @NonNull
    public List<String> getAllowedClassNames() {
        return classNames;
    }

    @NonNull
    public AdFormat getFormat() {
        return format;
    }

    @Nullable
    public Object getPlayerTracker() {
        return playerTracker;
    }

    // The format under the name AbstractAdAdapter2 reads.
    @NonNull
    public AdFormat getAdFormat() {
        return format;
    }

    // The activity class names under the name the Prebid VAST interstitial handler reads them.
    @NonNull
    public List<String> getIdentifiers() {
        return classNames;
    }

    // The activity class names under the name the Prebid GAM interstitial and Yandex rewarded handlers read them.
    @NonNull
    public List<String> getActivityClassNames() {
        return classNames;
    }

    // The ad activity class names under the name the BidMachine rewarded handler reads them.
    @NonNull
    public List<String> classNames() {
        return classNames;
    }

    // Without a player tracker (the AdColony rewarded handler's request).
    public AdRequestParams(@Nullable Object listener, @Nullable Object tracker, @NonNull AdSdk adSdk,
                           @Nullable List<String> classNames, @NonNull AdFormat format, @Nullable Object mediator,
                           @Nullable Object adUnit) {
        this(listener, tracker, adSdk, classNames, format, mediator, adUnit, null);
    }
}
