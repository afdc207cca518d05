package p.haeg.mediation;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.adformat.AdFormat;

/**
 * Reports a loaded ad to the SDK's event endpoint: its unit, SDKs, format and creative, with the
 * markup parts its enricher adds. Nothing is sent when the adapter may not report or when the SDK
 * config holds no config for the ad's network and format.
 */
public class AdReporter {
    @NonNull
    private final AdFormat format;
    private final boolean canReport;
    private volatile boolean destroyed;

    public AdReporter(@NonNull AdFormat format, @Nullable Context context, @Nullable EventBus eventBus,
                      boolean mediated, @Nullable Object networkConfig, boolean canReport) {
        this.format = format;
        this.canReport = canReport && networkConfig != null;
    }

    public void report(@NonNull String id, @Nullable AdWrapper2 adSession, @Nullable AdDataType adDataType,
                       @Nullable AdLoadCallback enricher) {
        if (!canReport || adSession == null) {
            return;
        }
        AdResult2 result = new AdResult2(adSession.getAdUnitId(), adSession.getAdSdk());
        result.setNetworkSdk(adSession.getNetworkSdk());
        result.setFormat(format);
        result.setCreativeId(adSession.getCreativeId());
        result.setReport(ReportType.AD_LOADED, id, null, adDataType == null ? null : adDataType.name());
        if (enricher == null) {
            send(result);
        } else {
            enricher.enrich(result, this::send);
        }
    }

    private void send(@NonNull AdResult2 result) {
        // An enricher that finishes after destroy sends nothing.
        if (!destroyed) {
            if (renderCallback != null) {
                result.setBid(renderCallback);
            }
            EndPointDispatcher.getInstance().dispatch(new EventReportRequest(result, ApiResponse.class, null));
        }
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }

    // The winning Prebid bid behind the ad, sent with the loaded ad's report (Prebid handlers set it).
    @Nullable
    private volatile RenderCallback renderCallback;

    @Nullable
    public RenderCallback getRenderCallback() {
        return renderCallback;
    }

    public void setRenderCallback(@Nullable RenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    // An ad whose WebView a poll did not find (elapsedMs: the poll's start minus now): logged, as the
    // WebView searches log one that found none.
    public void reportMissing(@Nullable Object ad, int md, @NonNull Class<?> container, @NonNull String method, long elapsedMs) {
        Logger.log(container.getSimpleName() + "." + method + ": no WebView found in "
                + (ad != null ? ad.getClass().getName() : null) + " (md " + md + ") after " + (-elapsedMs) + " ms");
    }
}
