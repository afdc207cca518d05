/*
 * A Gson exclusion strategy that skips every "jumpResult" field and every "creativeId" field after
 * the first one seen. The count lives on the instance and is never reset, so a reused instance
 * also skips the first creativeId of later runs.
 */
package p.haeg.mediation;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class CreativeFieldExclusionStrategy implements ExclusionStrategy {

    public int creativeIdCount = 0;
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        if (f.getName().equals("creativeId")) {
            if (++creativeIdCount > 1) {
                return true;
            }
        } else if (f.getName().equals("jumpResult")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

}
