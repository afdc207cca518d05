/*
 * Kinds of ad creative, each tagged with a path string, from MRAID HTML variants to VAST, JSON
 * campaigns and AdMob redirection.
 */
package p.haeg.mediation;

public enum CreativeFormat {
    UNKNOWN("unknown"),

    MRAID_HTML("programmatic/mraid"),
    MRAID_HTML_URL("programmatic/mraid-url"),
    MRAID_HTML_VIDEO("programmatic/admob-video"),

    MRAID_HTML_ENCODED("programmatic/static-interstitial"),

    VAST_ENCODED("programmatic/vast"),
    VAST("programmatic/vast-vpaid"),
    JSON("comet/campaign"),
    ADMOB_AD_REDIRECTION("programmatic/scar-admob-video"),
    ;

    public final String path;

    CreativeFormat(String path) {
        this.path = path;
    }

    /**
     * Builds a new array on every call, holding all nine constants in declaration order, so
     * callers may change it freely.
     */
    public static final CreativeFormat[] getAll() {
        return new CreativeFormat[]{
                UNKNOWN, MRAID_HTML, MRAID_HTML_URL, MRAID_HTML_VIDEO, MRAID_HTML_ENCODED,
                VAST_ENCODED, VAST, JSON, ADMOB_AD_REDIRECTION
        };
    }

    public final String getPath() {
        return path;
    }
}
