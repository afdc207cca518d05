/*
 * Posts work to a Handler bound to the given Looper, wrapping each Runnable in SafeRunnable and
 * turning failures of the post itself into a false return instead of a throw.
 */
package p.haeg.mediation;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class SafeHandler {
    public final Handler handler;

    public boolean post(@NonNull Runnable r) {
        try {
            return handler.post(new SafeRunnable(r));
        } catch (Exception e) {
            Logger.log(e);
            CrashReporter.INSTANCE.reportException(e, "saved_exception", ReportType.SDK_EXCEPTION, "exception", null);
            return false;
        } catch (NoClassDefFoundError | OutOfMemoryError error) {
            Logger.log(error);
        }
        return false;
    }

    public boolean postDelayed(@NonNull Runnable r, long delayMs) {
        try {
            // delayMs goes to Handler.postDelayed unchanged, so it counts from now in uptime
            // milliseconds.
            return handler.postDelayed(new SafeRunnable(r), delayMs);
        } catch (Exception e) {
            Logger.log(e);
            CrashReporter.INSTANCE.reportException(e, "saved_exception", ReportType.SDK_EXCEPTION, "exception", null);
            return false;
        } catch (NoClassDefFoundError | OutOfMemoryError error) {
            Logger.log(error);
        }
        return false;
    }

    public SafeHandler(@NonNull Looper looper) {
        handler = new Handler(looper);
    }
}
