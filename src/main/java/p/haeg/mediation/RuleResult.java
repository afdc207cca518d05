package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdStateResult;

/**
 * One block-list rule a native ad's data matched (ResultNode.match), with the state it gives the
 * ad: BLOCKED for a blocking rule, REPORTED for one that only reports.
 */
public class RuleResult extends VerificationResult {

    public RuleResult(@NonNull AdBlockReason blockReason, @NonNull Action action, @NonNull String matchedValue) {
        super(blockReason, action, matchedValue);
    }

    @NonNull
    public static RuleResult of(@NonNull VerificationResult result) {
        return new RuleResult(result.getBlockReason(), result.getActionType(false), result.getMatchedValue());
    }

    @NonNull
    public Action getAction(boolean reportOnly) {
        return getActionType(reportOnly);
    }

    @NonNull
    public AdStateResult getAdState() {
        return getActionType(false) == Action.BLOCK_AND_SEND ? AdStateResult.BLOCKED : AdStateResult.REPORTED;
    }
}
