package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdBlockReason;

/** One rule a verified ad matched: why, and whether the ad is blocked or only reported. */
public class VerificationResult {
    /** What a matched rule asks for. */
    public enum Action {
        BLOCK_AND_SEND,
        REPORT_AND_SEND
    }

    @NonNull
    private final AdBlockReason blockReason;
    @NonNull
    private final Action action;
    @NonNull
    private final String matchedValue;

    public VerificationResult(@NonNull AdBlockReason blockReason, @NonNull Action action, @NonNull String matchedValue) {
        this.blockReason = blockReason;
        this.action = action;
        this.matchedValue = matchedValue;
    }

    @NonNull
    public AdBlockReason getBlockReason() {
        return blockReason;
    }

    /** The rule's action; with reportOnly a blocking rule only reports. */
    @NonNull
    public Action getActionType(boolean reportOnly) {
        return reportOnly ? Action.REPORT_AND_SEND : action;
    }

    /** The text in the ad that matched the rule. */
    @NonNull
    public String getMatchedValue() {
        return matchedValue;
    }
}
