/*
 * Gathers URL strings from an ad object by walking its fields with reflection down to a chosen
 * depth. collectUrls sets up a shared visited set and result set, then collectUrlsRecursive reads
 * each field. URIs are added whole, and strings are added when valid or mined for embedded URLs.
 * Collections, maps, proxies and other objects are walked one level deeper, and image and video
 * views give their mUri. Exceptions end in an empty or partial set rather than propagating, and
 * collectUrlsAsync runs the same walk through TaskExecutor.
 */
package p.haeg.mediation;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UrlCollector {

    /**
     * A null ad gives an empty set without walking. A null depth fails on unboxing inside the try
     * and also yields an empty set.
     */
    public static Set<String> collectUrls(@Nullable Object focusedAd, Integer depth) {
        if (focusedAd == null) {
            return new HashSet<>();
        }
        VisitedSet<Object> visited = new VisitedSet<>(2000);
        try {
            HashSet<String> flow = new HashSet<>();
            return collectUrlsRecursive(focusedAd, visited, flow, 0, depth);
        } catch (Exception e) {
            return new HashSet<>();

        } finally {
            // Clearing in finally drops the references to walked objects on every exit path.
            visited.clear();
        }
    }

    // Walks the object's fields reflectively up to the given depth and gathers URL strings.
    @NonNull
    public static Set<String> collectUrlsRecursive(@NonNull Object focusedAd, @NonNull VisitedSet<Object> visited, @NonNull HashSet<String> flow, int currentDepth, int depth) {
        // The root is level 0, and a call returns at once when past depth. So with depth 1, the
        // root's fields and those of the objects they hold are read, but a level-2 call adds
        // nothing.
        if (currentDepth > depth) {
            return flow;
        }

        // The field list depends on the current level through ReflectionUtils. With no fields, the
        // set comes back unchanged.
        boolean positive = ReflectionUtils.isPositive(currentDepth);
        Field[] complexFields = ReflectionUtils.getRelevantFields(focusedAd, false, positive);
        if (complexFields.length < 1) {
            return flow;
        }

        for (Field field : complexFields) {
            try {
                // Each field is read in its own try, so a field that throws is skipped and the
                // loop goes on.
                Object fieldValue = ReflectionUtils.readField(focusedAd, field);
                if (fieldValue != null) {
                    // URIs and strings are never marked visited. Meeting one again just re-adds it
                    // to the set, where it is not duplicated.
                    if (fieldValue instanceof URI) {
                        flow.add(((URI) fieldValue).toString());
                    } else if (!ReflectionUtils.isContextLike(fieldValue)
                            && !visited.contains(fieldValue)) {

                        if (fieldValue instanceof String) {
                            String urlString = (String) fieldValue;
                            // A whole valid URL is kept as is. Any other string is scanned by
                            // ClassUtils.extractUrls for URLs inside it.
                            if (URLUtil.isValidUrl(urlString)) {
                                flow.add(urlString);
                                continue;
                            }
                            flow.addAll(ClassUtils.extractUrls(urlString));
                            continue;
                        }

                        // A proxy is walked through its InvocationHandler, one level deeper.
                        if (fieldValue instanceof Proxy) {
                            InvocationHandler handler = Proxy.getInvocationHandler(fieldValue);
                            collectUrlsRecursive(handler, visited, flow, currentDepth + 1, depth);
                        } else if (fieldValue instanceof Collection) {
                            // Collections larger than 30 are marked visited but not walked.
                            // Smaller ones have each non-null element walked one level deeper, and
                            // the collection is marked visited so it is not entered again.
                            if (((Collection<?>) fieldValue).size() > 30) {
                                visited.add(fieldValue);
                            } else {
                                for (Object value : (Collection<?>) fieldValue) {
                                    if (value == null) {
                                        continue;
                                    }
                                    visited.add(fieldValue);
                                    collectUrlsRecursive(value, visited, flow, currentDepth + 1, depth);
                                }
                            }
                        } else if (fieldValue instanceof Map) {
                            if (((Map<?, ?>) fieldValue).size() > 30) {
                                visited.add(fieldValue);
                            } else {
                                for (Map.Entry<?, ?> entry : ((Map<?, ?>) fieldValue).entrySet()) {
                                    // Entries with a null key or value are skipped. For the rest,
                                    // both key and value are walked one level deeper.
                                    if (entry.getKey() == null || entry.getValue() == null) {
                                        continue;
                                    }
                                    visited.add(fieldValue);
                                    collectUrlsRecursive(entry.getKey(), visited, flow, currentDepth + 1, depth);
                                    collectUrlsRecursive(entry.getValue(), visited, flow, currentDepth + 1, depth);

                                }
                            }
                        } else if (fieldValue instanceof String[]) {
                            // As with collections, arrays over 30 are only marked visited. Shorter
                            // ones have each non-empty entry added whole or mined for URLs.
                            if (((String[]) fieldValue).length > 30) {
                                visited.add(fieldValue);
                            } else {
                                for (String s : (String[]) fieldValue) {
                                    if (URLUtil.isValidUrl(s)) {
                                        flow.add(s);
                                    } else if (!TextUtils.isEmpty(s)) {
                                        flow.addAll(ClassUtils.extractUrls(s));
                                    }
                                }
                            }
                        } else if (fieldValue instanceof JSONObject) {
                            // Candidate strings from JsonUrlExtractor are added whole when valid,
                            // else mined, without recursing into the JSON.
                            for (String value : JsonUrlExtractor.extract((JSONObject) fieldValue)) {
                                if (URLUtil.isValidUrl(value)) {
                                    flow.add(value);
                                } else {
                                    flow.addAll(ClassUtils.extractUrls(value));
                                }
                            }
                        } else if (fieldValue instanceof ImageView) {
                            // Image and video views contribute the Uri read from their mUri field,
                            // when one is set.
                            Uri uri = getImageViewUri((ImageView) fieldValue);
                            if (uri != null) {
                                flow.add(uri.toString());
                            }
                        } else if (fieldValue instanceof VideoView) {
                            Uri uri = getVideoViewUri((VideoView) fieldValue);
                            if (uri != null) {
                                flow.add(uri.toString());
                            }
                        } else if (fieldValue instanceof WeakReference && ((WeakReference<?>) fieldValue).get() instanceof String) {
                            String urlString = (String) ((WeakReference<?>) fieldValue).get();
                            if (URLUtil.isValidUrl(urlString)) {
                                flow.add(urlString);
                            } else {
                                flow.addAll(ClassUtils.extractUrls(urlString));
                            }
                        } else {
                            // Any other object is marked visited before recursing, so a cycle
                            // leading back to it is cut off.
                            visited.add(fieldValue);
                            collectUrlsRecursive(fieldValue, visited, flow, currentDepth + 1, depth);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        return flow;
    }

    @Nullable
    public static Uri getVideoViewUri(@Nullable VideoView instance) {
        // The private mUri field is opened with setAccessible, and a failed read gives null.
        Field mUriField = ReflectionUtils.findField(VideoView.class, "mUri");
        mUriField.setAccessible(true);
        try {
            return (Uri) mUriField.get(instance);
        } catch (IllegalAccessException ignored) {
        }
        return null;
    }

    @Nullable
    public static Uri getImageViewUri(@Nullable ImageView instance) {
        Field mUriField = ReflectionUtils.findField(ImageView.class, "mUri");
        mUriField.setAccessible(true);
        try {
            return (Uri) mUriField.get(instance);
        } catch (IllegalAccessException ignored) {
        }
        return null;
    }

    public static void collectUrlsAsync(@Nullable Object focusedAd, Integer depth, @NonNull final Callback<Set<String>> callback) {
        // The walk runs through TaskExecutor wrapped in SafeCallable, and its result is handed to
        // the callback.
        TaskExecutor.getInstance().executeInBackgroundWithCallback(new SafeCallable(() -> collectUrls(focusedAd, depth)), callback);
    }


}
