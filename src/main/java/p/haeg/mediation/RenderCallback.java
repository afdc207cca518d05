/*
 * Holds a winning bid's bidder, source, price and currency as fixed values: the constructor sets
 * each field once, and each getter returns it unchanged, possibly null.
 */
package p.haeg.mediation;

import androidx.annotation.Nullable;

/** The winning Prebid bid's bidder, source and original price, kept for the ad's report. */
public class RenderCallback {
    private final String bidder;
    private final String source;
    /**
     * The price is a boxed Double, so an unknown price stays null instead of reading as zero.
     */
    private final Double cpm;
    private final String currency;

    public RenderCallback(@Nullable String bidder, @Nullable String source, @Nullable Double cpm, @Nullable String currency) {
        this.bidder = bidder;
        this.source = source;
        this.cpm = cpm;
        this.currency = currency;
    }

    @Nullable
    public String getBidder() {
        return bidder;
    }

    @Nullable
    public String getSource() {
        return source;
    }

    @Nullable
    public Double getCpm() {
        return cpm;
    }

    @Nullable
    public String getCurrency() {
        return currency;
    }
}
