/*
 * Classifies a text with ModelRunner for the MTML_INTEGRITY_DETECT task and reports true when the
 * returned label is anything other than "none". A null result array or a null first label counts
 * as "none". CrashGuard gates entry and is handed each throwable raised here.
 */
package app.analytics;

import crash.CrashGuard;
import ml.ModelRunner;
import ml.ModelTask;

public final class IntegrityChecker {
    public static boolean checked;
    public static boolean enabled;
    public static final IntegrityChecker instance = new IntegrityChecker();

    public final boolean detectIntegrityIssue(String text) {
        Throwable error;
        String message;
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        boolean crashing;
        try {
            crashing = CrashGuard.isCrashing(this);
        } catch (Throwable e) {
            CrashGuard.handleThrowable(this, e);
            return false;
        }
        String str = null;
        if (!crashing) {
            try {
                // The integrity model only needs the text; the dense features are all zero.
                float[] features = new float[30];
                for (int i = 0; i < 30; i++) {
                    features[i] = 0.0f;
                }
                ModelRunner runner = ModelRunner.INSTANCE;
                // One feature row and one text go in, so only results[0] is read; for example
                // {"none"} yields false, and any other string yields true.
                String[] results = ModelRunner.predict(ModelTask.MTML_INTEGRITY_DETECT, new float[][]{features}, new String[]{text});
                if (results != null) {
                    message = results[0];
                    if (message == null) {
                        message = "none";
                    }
                } else {
                    message = "none";
                }
                str = message;
            } catch (Throwable e) {
                try {
                    CrashGuard.handleThrowable(this, e);
                } catch (Throwable inner) {
                    CrashGuard.handleThrowable(this, inner);
                    return false;
                }
            }
        }
        try {
            return !"none".equals(str);
        } catch (Throwable e) {
            error = e;
            CrashGuard.handleThrowable(this, error);
            return false;
        }
    }
}
