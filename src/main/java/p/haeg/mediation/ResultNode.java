package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.AdBlockReason;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks an ad's data against the block list's rules. The block list's "rules" array holds
 * entries {"value": text, "action": BLOCK_AND_SEND | REPORT_AND_SEND, "reason": an AdBlockReason};
 * a rule matches when any text in the ad's JSON (keys and values, at any depth) contains its value.
 * Rules naming an unknown action or reason are skipped.
 */
public class ResultNode {
    private static final class Rule {
        final String value;
        final VerificationResult.Action action;
        final AdBlockReason reason;

        Rule(String value, VerificationResult.Action action, AdBlockReason reason) {
            this.value = value;
            this.action = action;
            this.reason = reason;
        }
    }

    @Nullable
    private List<Rule> rules;

    public ResultNode() {
        this(ConfigManager.INSTANCE.getBlockListConfig().getConfig().optJSONArray("rules"));
    }

    public ResultNode(@Nullable JSONArray ruleArray) {
        rules = new ArrayList<>();
        if (ruleArray == null) {
            return;
        }
        for (int i = 0; i < ruleArray.length(); i++) {
            JSONObject rule = ruleArray.optJSONObject(i);
            if (rule == null || rule.optString("value").isEmpty()) {
                continue;
            }
            try {
                rules.add(new Rule(rule.getString("value"),
                        VerificationResult.Action.valueOf(rule.optString("action", "BLOCK_AND_SEND")),
                        AdBlockReason.valueOf(rule.optString("reason"))));
            } catch (JSONException | IllegalArgumentException skipped) {
                // An unknown action or reason leaves the rule out.
            }
        }
    }

    /** The rules the ad's JSON matches; empty when none does, or for no JSON. */
    @NonNull
    public Set<VerificationResult> parse(@Nullable JSONObject adJson) throws JSONException {
        Set<VerificationResult> results = new HashSet<>();
        if (adJson == null || rules == null) {
            return results;
        }
        List<String> texts = new ArrayList<>();
        collect(adJson, texts);
        for (Rule rule : rules) {
            for (String text : texts) {
                if (text.contains(rule.value)) {
                    results.add(new VerificationResult(rule.reason, rule.action, text));
                    break;
                }
            }
        }
        return results;
    }

    private static void collect(Object node, List<String> texts) throws JSONException {
        if (node instanceof JSONObject) {
            JSONObject object = (JSONObject) node;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                texts.add(key);
                collect(object.get(key), texts);
            }
        } else if (node instanceof JSONArray) {
            JSONArray array = (JSONArray) node;
            for (int i = 0; i < array.length(); i++) {
                collect(array.get(i), texts);
            }
        } else if (node != null && node != JSONObject.NULL) {
            texts.add(String.valueOf(node));
        }
    }

    public void release() {
        rules = null;
    }

    /** The rules the native ad's JSON matches (BaseAdAdapter's UI data), as RuleResults. */
    @NonNull
    public Set<RuleResult> match(@Nullable JSONObject adJson) throws JSONException {
        Set<RuleResult> results = new HashSet<>();
        for (VerificationResult result : parse(adJson)) {
            results.add(RuleResult.of(result));
        }
        return results;
    }

    /** The rules any of the texts (the ad's URLs, for BaseAdAdapter) contains. */
    @NonNull
    public Set<RuleResult> match(@NonNull List<String> texts) throws JSONException {
        JSONArray values = new JSONArray();
        for (String text : texts) {
            values.put(text);
        }
        // Under an empty key, which no rule (their values are never empty) can match.
        return match(new JSONObject().put("", values));
    }
}
