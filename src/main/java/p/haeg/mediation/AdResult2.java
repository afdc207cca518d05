/*
 * Collects what one report says about an ad and turns it into JSON for sending. The constructors
 * fix the unit and, optionally, the SDK or the verifier's data; setters fill the rest in any
 * order; toJson reads every field at once. Since org.json's put removes a key whose value is null,
 * any field left unset is absent from the JSON rather than written as null.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import org.json.JSONException;
import org.json.JSONObject;

/** What a report says about the ad it concerns: unit, SDKs, format, creative, crash log. */
public class AdResult2 {
    @Nullable
    private final String adUnitId;
    @Nullable
    private AdSdk adSdk;
    @Nullable
    private AdSdk networkSdk;
    @Nullable
    private AdFormat format;
    @Nullable
    private AdFormat type;
    @Nullable
    private String creativeId;
    @Nullable
    private String crashLog;
    @Nullable
    private JSONObject report;
    @Nullable
    private String html;
    @Nullable
    private String tag;
    @Nullable
    private JSONObject content;

    /**
     * The unit is final, so the constructors are the only place it is set.
     */
    public AdResult2(@Nullable String adUnitId, @Nullable AdSdk adSdk) {
        this.adUnitId = adUnitId;
        this.adSdk = adSdk;
    }

    /** A native verifier's request: the ad's unit and what the verifier knows of the ad (its data type, a request id). */
    public AdResult2(@Nullable String adUnitId, @Nullable Object data) {
        // The cast selects the AdSdk constructor, so this one does not call itself.
        this(adUnitId, (AdSdk) null);
        // The null check keeps a missing value null; String.valueOf(null) would store the text
        // "null".
        this.data = data == null ? null : String.valueOf(data);
    }

    @Nullable
    private String data;

    @Nullable
    public String getData() {
        return data;
    }

    public void setAdSdk(@Nullable AdSdk adSdk) {
        this.adSdk = adSdk;
    }

    public void setNetworkSdk(@Nullable AdSdk networkSdk) {
        this.networkSdk = networkSdk;
    }

    public void setFormat(@Nullable AdFormat format) {
        this.format = format;
    }

    /**
     * Writes the same field as setFormat, so whichever of the two is called last wins.
     */
    public void setAdFormat(@Nullable AdFormat format) {
        setFormat(format);
    }

    public void setType(@Nullable AdFormat type) {
        this.type = type;
    }

    public void setCreativeId(@Nullable String creativeId) {
        this.creativeId = creativeId;
    }

    public void setCrashLog(@Nullable String crashLog) {
        this.crashLog = crashLog;
    }

    /** The ad's markup, its tag and its content, as the data enrichers found them. */
    public void setHtml(@Nullable String html) {
        this.html = html;
    }

    public void setTag(@Nullable String tag) {
        this.tag = tag;
    }

    @Nullable
    public String getAdUnitId() {
        return adUnitId;
    }

    @Nullable
    public String getHtmlContent() {
        return html;
    }

    @Nullable
    public String getTagContent() {
        return tag;
    }

    public void setContent(@Nullable JSONObject content) {
        this.content = content;
    }

    /** What the report is (its type, key, title and details); set by ReportSender. */
    public void setReport(@NonNull ReportType type, @Nullable String key, @Nullable String title, @Nullable String details) {
        try {
            // A key, title or details given as null is simply left out of the object. On a
            // JSONException the earlier report stays in place.
            report = new JSONObject().put("type", type.name()).put("key", key).put("title", title).put("details", details);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    @NonNull
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Each put writes one key; a null value leaves that key out entirely.
            json.put("adUnitId", adUnitId)
                    .put("sdk", adSdk == null ? null : adSdk.getId())
                    .put("networkSdk", networkSdk == null ? null : networkSdk.getId())
                    .put("format", format == null ? null : format.name())
                    .put("type", type == null ? null : type.name())
                    .put("creativeId", creativeId)
                    .put("crashLog", crashLog)
                    .put("report", report)
                    .put("html", html)
                    .put("tag", tag)
                    .put("content", content)
                    .put("data", data);
            // "bid" appears only after setBid has built one from a non-null callback.
            if (bid != null) {
                json.put("bid", bid);
            }
        } catch (JSONException e) {
            // On a failure part way through, the keys already put are still returned.
            Logger.logException(e);
        }
        return json;
    }

    // The winning Prebid bid behind the ad (bidder, source, original price and currency), when known.
    @Nullable
    private JSONObject bid;

    public void setBid(@Nullable RenderCallback renderCallback) {
        // A null callback clears any bid set earlier, so a later report carries none.
        if (renderCallback == null) {
            bid = null;
            return;
        }
        try {
            // If a put throws, the earlier bid is kept unchanged.
            bid = new JSONObject().put("bidder", renderCallback.getBidder()).put("source", renderCallback.getSource())
                    .put("cpm", renderCallback.getCpm()).put("currency", renderCallback.getCurrency());
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }
}
