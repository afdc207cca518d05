/*
 * Reports SDK and app crashes while deduplicating them by stack trace. saveIfNew stores a trace
 * only when isNewCrash finds it new, and sendCrash reads the stored trace back under the same key
 * and sends it, truncated, with the ad result. handleCrash routes an uncaught exception to the SDK
 * key or, as raw text, to the app key, and reportSavedCrashes later sends both keys.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.storage.AHStorage;

import java.io.IOException;

public enum CrashReporter {
    INSTANCE;


    public void reportThrowable(@NonNull Throwable adError, @NonNull String crashKey, @NonNull ReportType reportType, @NonNull String message, @Nullable AdResult2 adResult) {
        // IOExceptions are dropped here because, once wrapped below, saveIfNew's own IOException
        // check would no longer see them.
        if (adError instanceof IOException) {
            return;
        }
        Exception exception = new Exception(adError);
        reportException(exception, crashKey, reportType, message, adResult);
    }

    public void reportException(@NonNull Exception exception, @NonNull String crashKey, @NonNull ReportType reportType,  @NonNull String logDetails, @Nullable AdResult2 adResult) {
        if (!saveIfNew(exception, crashKey)) {
            return;
        }
        sendCrash(crashKey, reportType,  logDetails, adResult);
    }


    public boolean handleCrash(@NonNull Exception exception) {
        if (!isFromSdk(exception)) {
            AHStorage.getInstance().putString("saved_a_crash", ClassUtils.getStackTrace(exception));
            // App crashes are stored as raw text with no dedup check, and false is returned.
            return false;
        }
        return saveIfNew(exception, "saved_exception_crash");
    }


    public void reportSavedCrashes(@Nullable AdResult2 adResult) {
        String thisLog = "crash";
        sendCrash("saved_exception_crash", ReportType.SDK_CRASH, thisLog, adResult);
        sendCrash("saved_a_crash", ReportType.APP_CRASH, "app_crash", adResult);
    }

    public final boolean isIoException(Exception exception) {
        return exception instanceof IOException;
    }

    /**
     * An exception with no cause, or whose cause has no cause, counts as SDK-originated; otherwise
     * it counts only if a frame of the cause's cause has a class name starting with one of the two
     * prefixes.
     */
    public final boolean isFromSdk(@NonNull Exception exception) {
        Throwable cause = exception.getCause();
        if (cause == null || cause.getCause() == null) {
            return true;
        }

        for (StackTraceElement element : cause.getCause().getStackTrace()) {
            if (element.getClassName().startsWith("p.haeg.w") ||
                    element.getClassName().startsWith("com.mibefen")) {
                return true;
            }
        }
        return false;
    }

    public final boolean saveIfNew(@NonNull Exception exception, @NonNull String crashKey) {
        if (isIoException(exception)) {
            return false;
        }
        String exceptionLog = ClassUtils.getStackTrace(exception);
        if (!isNewCrash(crashKey, exceptionLog)) return false;

        AHStorage.getInstance().storeCrash(crashKey, exceptionLog);
        return true;
    }

    public final boolean isNewCrash(@NonNull String key, @NonNull String newExceptionLog) {
        String lastExceptionLog = AHStorage.getInstance().getString(key + "_last", null);
        // A trace is new when nothing was recorded or it does not contain the last one. A repeat
        // becomes new again after more than 86,400,000 ms (24 hours) since the "_last_time" stamp,
        // so a stamp 25 hours old passes.
        boolean isNew = lastExceptionLog == null || !newExceptionLog.contains(lastExceptionLog);
        if (!isNew) {
            long lastTimestamp = AHStorage.getInstance().getLong(key + "_last_time", 0L);
            isNew = System.currentTimeMillis() - lastTimestamp > 24 * 60 * 60 * 1000;
        }
        return isNew;
    }

    public final void sendCrash(@NonNull String crashKey, @NonNull ReportType reportType, @NonNull String logDetails, @Nullable AdResult2 adResult) {
        if (MibeFen.getContext() == null) return;

        String exceptionLog = AHStorage.getInstance().getString(crashKey, null);
        // The two crash types need a stored log; other report types may send with a null log.
        if (exceptionLog == null && (reportType == ReportType.SDK_CRASH || reportType == ReportType.APP_CRASH)) return;

        if (adResult == null) {
            adResult = new AdResult2("", null);
        }
        // Logs longer than 5000 characters are cut to their first 5000.
        adResult.setCrashLog(ClassUtils.safeSubstring(exceptionLog, 0, 5000));

        ReportSender.send(crashKey, reportType, logDetails, "", adResult);
    }

}
