package p.haeg.mediation;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;

/** The SDK config's "spl" list of patterns, joined into one pattern the URL extractors match with. */
public class SplManager {
    @Nullable
    private Pattern pattern;

    /** A null or empty list, or one that does not compile, leaves no pattern. */
    public void setConfig(@Nullable JSONArray spl) {
        pattern = null;
        if (spl == null || spl.length() == 0) return;
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < spl.length(); i++) {
            String part = spl.optString(i, "");
            if (part.isEmpty()) continue;
            if (joined.length() > 0) joined.append('|');
            joined.append('(').append(part).append(')');
        }
        try {
            pattern = joined.length() == 0 ? null : Pattern.compile(joined.toString());
        } catch (PatternSyntaxException e) {
            Logger.logException(e);
        }
    }

    @Nullable
    public Pattern getPattern() {
        return pattern;
    }
}
