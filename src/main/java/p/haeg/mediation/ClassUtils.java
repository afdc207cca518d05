package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Class lookups and field tests used by the SDK's reflection over ad objects. */
public final class ClassUtils {
    private ClassUtils() {
    }

    /** True when the class of that name can be loaded, i.e. the ad network's SDK is in the app. */
    public static boolean isClassAvailable(@Nullable String className) {
        if (className == null) {
            return false;
        }
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    public static boolean isSameType(@Nullable Class<?> type, @Nullable Class<?> other) {
        return type == other;
    }

    /** Static and compiler-made fields hold no part of an ad object's state. */
    public static boolean isIgnoredField(@NonNull Field field) {
        return Modifier.isStatic(field.getModifiers()) || field.isSynthetic();
    }

    /** Primitives, their boxes and strings hold no further objects to search. */
    public static boolean isIgnoredType(@NonNull Class<?> type) {
        return type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Character.class;
    }

    /**
     * On the main thread, finishes the activity and then runs the callback. When the activity is
     * already gone, the callback runs only if runIfGone.
     */
    public static void scheduleCallback(@NonNull WeakReference<Activity> activityRef, @NonNull ActionCallback callback, boolean runIfGone) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            } else if (!runIfGone) {
                return;
            }
            callback.invoke();
        });
    }

    @NonNull
    public static String getStackTrace(@NonNull Throwable throwable) {
        java.io.StringWriter writer = new java.io.StringWriter();
        throwable.printStackTrace(new java.io.PrintWriter(writer));
        return writer.toString();
    }

    /** Like substring, but clamped to the text; null stays null. */
    @Nullable
    public static String safeSubstring(@Nullable String text, int start, int end) {
        if (text == null) return null;
        int from = Math.max(0, Math.min(start, text.length()));
        return text.substring(from, Math.max(from, Math.min(end, text.length())));
    }

    /** The web addresses written anywhere in the text, in the order found. */
    @NonNull
    public static java.util.Set<String> extractUrls(@Nullable String text) {
        java.util.Set<String> urls = new java.util.LinkedHashSet<>();
        if (text == null) return urls;
        java.util.regex.Matcher matcher = android.util.Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }

    /** The JSON object inside the text: from its first '{' to its last '}'; null when there is none. */
    @Nullable
    public static String extractJsonString(@Nullable String text) {
        if (text == null) return null;
        int start = text.indexOf('{');
        int end = text.lastIndexOf('}');
        return start >= 0 && end > start ? text.substring(start, end + 1) : null;
    }

    /**
     * Runs the task when the reference holds its object (on the main thread when onMain is set);
     * nothing runs for an empty reference.
     */
    public static void runOnceAvailable(@Nullable java.lang.ref.WeakReference<?> ref, @NonNull Runnable task, boolean onMain) {
        if (ref == null || ref.get() == null) return;
        if (onMain) {
            TaskExecutor.getInstance().execute(task);
        } else {
            task.run();
        }
    }
    /** True when the publisher's list of networks to verify holds that network. */
    public static boolean containsSdk(@Nullable java.util.List<com.mibefen.sdk.engine.AdSdk> sdks, @NonNull com.mibefen.sdk.engine.AdSdk sdk) {
        return sdks != null && sdks.contains(sdk);
    }

    /** Runs the task on the SDK's task executor (the main thread). */
    public static void execute(@NonNull Runnable task) {
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Markup a network ships compressed (base64 text of gzip data, as Vungle's EC_HTML when its
     * compress flag is set) as text; null for no text or text that is not such data.
     */
    @Nullable
    public static String decompressHtml(@Nullable String compressed) {
        if (compressed == null || compressed.isEmpty()) return null;
        try (java.util.zip.GZIPInputStream in = new java.util.zip.GZIPInputStream(
                new java.io.ByteArrayInputStream(android.util.Base64.decode(compressed, android.util.Base64.DEFAULT)))) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (java.io.IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Markup a network ships encoded (Vungle's ADM_HTML): text that already holds markup is
     * returned as it is, URL-encoded markup is decoded, anything else is read as base64.
     */
    @Nullable
    public static String decodeHtml(@Nullable String encoded) {
        if (encoded == null || encoded.indexOf('<') >= 0) return encoded;
        try {
            String decoded = java.net.URLDecoder.decode(encoded, "UTF-8");
            if (decoded.indexOf('<') >= 0) return decoded;
            return new String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT), "UTF-8");
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return null;
        }
    }

    // The main-thread steps of the mediator adapters (BaseAdAdapter2's subclasses).
    /** Posts the task to the main thread. */
    public static void postOnMainThread(@NonNull Runnable task) {
        TaskExecutor.getInstance().execute(task);
    }

    /** Runs the task at once on the main thread, else posts it there. */
    public static void runOnMainThread(@NonNull Runnable task) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            task.run();
        } else {
            postOnMainThread(task);
        }
    }

    public static void runOnUiThread(@NonNull Runnable task) {
        runOnMainThread(task);
    }

    public static void postToMainThread(@NonNull Runnable task) {
        postOnMainThread(task);
    }

    // The MAX mediator adapters' names for the main-thread posts.
    public static void post(@NonNull Runnable task) {
        postOnMainThread(task);
    }

    /** Posts the task to the main thread after the delay. */
    public static void postDelayed(@NonNull Runnable task, long delayMillis) {
        TaskExecutor.getInstance().executeDelayed(task, delayMillis);
    }

    public static void runOnUiThreadDelayed(@NonNull Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }

    /** Posts the task to the main thread (the Fyber rewarded listener's name), so it runs after the current callback. */
    public static void postRunnable(@NonNull Runnable task) {
        postOnMainThread(task);
    }
}
