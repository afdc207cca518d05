/*
 * Searches an ad object's field graph by reflection for a JSONObject that has at least a given
 * number of keys and contains every requested key. findJson first tries the field path cached for
 * the object type in the shared FieldCache. On a miss it walks fields depth-first, descending into
 * WeakReference and AtomicReference targets, proxy invocation handlers, collection elements, map
 * values, array elements and plain objects, pushing a CachedField for each step onto a FieldStack.
 * On a hit that stack goes into the cache so the next lookup of the same type can follow it
 * directly. A VisitedSet stops repeated walks and is cleared after every search.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.utils.CachedField;
import com.mibefen.sdk.utils.CachedFieldType;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public class JsonFinder {
    /**
     * One cache is shared by every search; the "clear_object_cache" config flag, false by default,
     * is handed to it when the class initializes.
     */
    public static final FieldCache defaultCache;

    static {
        defaultCache = new FieldCache(ConfigManager.INSTANCE.getConfigStore().getBoolean("clear_object_cache", false), ObjectType.getDefault());
    }

    /**
     * Empty. Calling it forces class initialization, which builds defaultCache.
     */
    public static void init() {
    }


    /** findJson under the name some handlers call it by. */
    @Nullable
    public static JSONObject find(@NonNull ObjectType objectType, @Nullable Object object, Integer maxDepth, @Nullable String[] args, @Nullable Integer fieldSearchDepth) {
        return findJson(objectType, object, maxDepth, args, fieldSearchDepth);
    }

    @Nullable
    public static JSONObject findJson(@NonNull ObjectType objectType, @Nullable Object object, Integer maxDepth, @Nullable String[] args, @Nullable Integer fieldSearchDepth) {
        if (object == null) {
            return null;
        }

        // Each search gets a fresh visited set, and the finally block clears it however the search
        // ends.
        VisitedSet<Object> visitedSet = new VisitedSet<>(2000);
        FieldCache cache = defaultCache;

        // The cached path is tried first. If it finds nothing, control falls through to the full
        // walk, whose hit then updates the cache.
        if (cache.containsCache(objectType)) {
            LookupResult lookupResult = ObjectLookup.find(objectType, JSONObject.class, object, cache, null, true);
            if (lookupResult.isFound()) {
                return (JSONObject) lookupResult.getValue();
            }
        }

        FieldStack<CachedField> fieldStack = new FieldStack<>();
        try {
            // maxDepth is the minimum key count handed to matchesJson, and null becomes 0 so any
            // size passes. For example, with 3 a two-key JSONObject is rejected.
            int minLength = 0;
            if (maxDepth != null) {
                minLength = maxDepth;
            }

            // Descent needs currentDepth + 1 < searchDepth. With null (0), no nested object is
            // entered, so only JSONObjects reachable directly from the root's fields are checked.
            // With 2, one nested level is entered (1 < 2) but not a second (2 < 2 fails).
            int searchDepth = 0;
            if (fieldSearchDepth != null) {
                searchDepth = fieldSearchDepth;
            }

            // The root path is empty, so a hit's path reads like ".field.inner".
            SearchHit<JSONObject> searchHit = findJsonField(object, minLength, args, visitedSet, fieldStack, "", searchDepth, 0);
            if (searchHit == null) {
                return null;
            } else {
                // The cache is updated only on a hit, with the stack as the walk left it.
                defaultCache.updateCache(objectType, fieldStack);
                return searchHit.getValue();
            }
        } catch (IllegalAccessException e) {
            return null;
        } finally {
            visitedSet.clear();
        }
    }

    /**
     * Walks the fields of the given object, recursing into references, proxies, collections, maps and arrays,
     * until a matching JSONObject is found or the depth limit is reached.
     */
    @Nullable
    public static SearchHit<JSONObject> findJsonField(@NonNull Object object, int maxDepth, @Nullable String[] args, @NonNull VisitedSet<Object> visitedSet, @NonNull FieldStack<CachedField> fieldStack, @NonNull String currentPath, int fieldSearchDepth, int currentDepth) throws IllegalAccessException {
        // The walk pops on every null return, and the catch pops on a throw, so each failed exit
        // removes one entry; a hit leaves the stack as it is for findJson to cache.
        try {
            return walkJsonFields(object, maxDepth, args, visitedSet, fieldStack, currentPath, fieldSearchDepth, currentDepth);
        } catch (Throwable t) {
            // A thrown walk pops one entry too, like a null return.
            fieldStack.pop();
            throw t;
        }
    }

    @Nullable
    private static SearchHit<JSONObject> walkJsonFields(@NonNull Object object, int maxDepth, @Nullable String[] args, @NonNull VisitedSet<Object> visitedSet, @NonNull FieldStack<CachedField> fieldStack, @NonNull String currentPath, int fieldSearchDepth, int currentDepth) throws IllegalAccessException {
        Field[] declaredFields = ReflectionUtils.getRelevantFields(object, true, ReflectionUtils.isPositive(currentDepth));
        // An object with no relevant fields is a dead end, handled like every other miss.
        if (declaredFields.length < 1) {
            fieldStack.pop();
            return null;
        }

        // The SDK's own classes are never searched
        if (object.getClass().getPackage() != null) {
            if (object.getClass().getPackage().getName().startsWith("com.mibefen") || object.getClass().getPackage().getName().startsWith("p.haeg.w")) {
                fieldStack.pop();
                return null;
            }
        }


        for (Field declaredField : declaredFields) {
            Object fieldObj = ReflectionUtils.readField(object, declaredField);
            // Null fields and enum constants are skipped entirely.
            if (fieldObj != null && !fieldObj.getClass().isEnum()) {
                try {
                    // Only objects walked as plain objects, collections, maps or arrays are added
                    // to the set; reference and proxy targets are entered without being added.
                    if (!visitedSet.contains(fieldObj)) {
                        // Strings are neither matched nor descended into.
                        if (!ClassUtils.isSameType(fieldObj.getClass(), String.class)) {
                            if (fieldObj instanceof JSONObject) {
                                JSONObject json = (JSONObject) fieldObj;
                                // A JSONObject that fails the match is not descended into; the
                                // loop moves on to the next field.
                                if (matchesJson(json, maxDepth, args)) {
                                    // The step is pushed before returning, so the stack ends with
                                    // the field that holds the hit.
                                    fieldStack.push(new CachedField(declaredField, CachedFieldType.REGULAR));
                                    return new SearchHit<>(json, currentPath + "." + declaredField.getName(), fieldObj, currentDepth);
                                }
                            } else if (!ReflectionUtils.isContextLike(fieldObj)) {
                                if (fieldObj instanceof WeakReference) {
                                    if (((WeakReference<?>) fieldObj).get() instanceof JSONObject) {
                                        JSONObject json = (JSONObject) ((WeakReference<?>) fieldObj).get();
                                        if (matchesJson(json, maxDepth, args)) {
                                            fieldStack.push(new CachedField(declaredField, CachedFieldType.WEAKREFERENCE));
                                            return new SearchHit<>(json, currentPath + "." + declaredField.getName(), fieldObj, currentDepth);
                                        }
                                    } else {
                                        // Only references to something other than a JSONObject are
                                        // descended into, and only within the depth limit.
                                        int nextDepth = currentDepth + 1;
                                        if (nextDepth < fieldSearchDepth) {
                                            // The step is pushed before descending, so a cached
                                            // path records that this field must be unwrapped as a
                                            // WeakReference.
                                            fieldStack.push(new CachedField(declaredField, CachedFieldType.WEAKREFERENCE));
                                            SearchHit<JSONObject> searchHit = findJsonField(((WeakReference<?>) fieldObj).get(), maxDepth, args, visitedSet, fieldStack, currentPath + "." + declaredField.getName(), fieldSearchDepth, nextDepth);
                                            if (searchHit != null) {
                                                return searchHit;
                                            }
                                        }
                                    }
                                } else if (fieldObj instanceof AtomicReference) {
                                    if (((AtomicReference<?>) fieldObj).get() instanceof JSONObject) {
                                        JSONObject json = (JSONObject) ((AtomicReference<?>) fieldObj).get();
                                        if (matchesJson(json, maxDepth, args)) {
                                            fieldStack.push(new CachedField(declaredField, CachedFieldType.ATOMICREFERENCE));
                                            return new SearchHit<>(json, currentPath + "." + declaredField.getName(), fieldObj, currentDepth);
                                        }
                                    } else {
                                        int nextDepth = currentDepth + 1;
                                        if (nextDepth < fieldSearchDepth) {
                                            fieldStack.push(new CachedField(declaredField, CachedFieldType.ATOMICREFERENCE));
                                            SearchHit<JSONObject> searchHit = findJsonField(((AtomicReference<?>) fieldObj).get(), maxDepth, args, visitedSet, fieldStack, currentPath + "." + declaredField.getName(), fieldSearchDepth, nextDepth);
                                            if (searchHit != null) {
                                                return searchHit;
                                            }
                                        }
                                    }
                                } else if (fieldObj instanceof Proxy) {
                                    // A proxy keeps its state in its invocation handler, so the
                                    // handler is what gets walked.
                                    InvocationHandler invocationHandler = Proxy.getInvocationHandler(fieldObj);
                                    int nextDepth = currentDepth + 1;
                                    if (nextDepth < fieldSearchDepth) {
                                        fieldStack.push(new CachedField(declaredField, CachedFieldType.PROXY));
                                        SearchHit<JSONObject> searchHit = findJsonField(invocationHandler, maxDepth, args, visitedSet, fieldStack, currentPath + "." + declaredField.getName(), fieldSearchDepth, nextDepth);
                                        if (searchHit != null) {
                                            return searchHit;
                                        }
                                    }

                                } else if (fieldObj instanceof Collection) {
                                    // The first matching JSONObject element wins, and other
                                    // elements are descended into one by one. The CachedField
                                    // records only the field and the COLLECTION kind, not which
                                    // element matched.
                                    if (!((Collection<?>) fieldObj).isEmpty()) {
                                        for (Object field : (Collection<?>) fieldObj) {
                                            if (field instanceof JSONObject) {
                                                if (matchesJson((JSONObject) field, maxDepth, args)) {
                                                    fieldStack.push(new CachedField(declaredField, CachedFieldType.COLLECTION));
                                                    return new SearchHit<>((JSONObject) field, currentPath + "." + declaredField.getName(), fieldObj, currentDepth);
                                                }
                                            } else if (field != null) {
                                                int nextDepth = currentDepth + 1;
                                                if (nextDepth < fieldSearchDepth) {
                                                    fieldStack.push(new CachedField(declaredField, CachedFieldType.COLLECTION));
                                                    // Marking the collection visited keeps it from being
                                                    // walked again through another field.
                                                    visitedSet.add(fieldObj);
                                                    SearchHit<JSONObject> searchHit = findJsonField(field, maxDepth, args, visitedSet, fieldStack, currentPath + "." + declaredField.getName(), fieldSearchDepth, nextDepth);
                                                    if (searchHit != null) {
                                                        return searchHit;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else if (fieldObj instanceof Map) {
                                    // Only map values are examined; keys are ignored.
                                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) fieldObj).entrySet()) {
                                        if (entry.getValue() instanceof JSONObject) {
                                            if (matchesJson((JSONObject) entry.getValue(), maxDepth, args)) {
                                                fieldStack.push(new CachedField(declaredField, CachedFieldType.MAP_VALUE));
                                                return new SearchHit<>((JSONObject) entry.getValue(), currentPath + "." + declaredField.getName(), fieldObj, currentDepth);
                                            }
                                        } else if (entry.getValue() != null) {
                                            int nextDepth = currentDepth + 1;
                                            if (nextDepth < fieldSearchDepth) {
                                                visitedSet.add(fieldObj);
                                                fieldStack.push(new CachedField(declaredField, CachedFieldType.MAP_VALUE));
                                                SearchHit<JSONObject> searchHit = findJsonField(entry.getValue(), maxDepth, args, visitedSet, fieldStack, currentPath + "." + declaredField.getName(), fieldSearchDepth, nextDepth);
                                                if (searchHit != null) {
                                                    return searchHit;
                                                }
                                            }
                                        }
                                    }
                                } else if (fieldObj instanceof Object[]) {
                                    // Arrays are handled like collections. Primitive arrays are
                                    // not Object[] and go to the plain-object branch below.
                                    if (((Object[]) fieldObj).length >= 1) {
                                        for (Object field : (Object[]) fieldObj) {
                                            if (field instanceof JSONObject) {
                                                if (matchesJson((JSONObject) field, maxDepth, args)) {
                                                    fieldStack.push(new CachedField(declaredField, CachedFieldType.OBJECT_ARRAY));
                                                    return new SearchHit<>((JSONObject) field, currentPath + "." + declaredField.getName(), fieldObj, currentDepth);
                                                }
                                            }else if (field != null) {
                                                int nextDepth = currentDepth + 1;
                                                if (nextDepth < fieldSearchDepth) {
                                                    fieldStack.push(new CachedField(declaredField, CachedFieldType.OBJECT_ARRAY));
                                                    visitedSet.add(fieldObj);
                                                    SearchHit<JSONObject> searchHit = findJsonField(field, maxDepth, args, visitedSet, fieldStack, currentPath + "." + declaredField.getName(), fieldSearchDepth, nextDepth);
                                                    if (searchHit != null) {
                                                        return searchHit;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Anything else is walked as a plain object, within the depth
                                    // limit.
                                    int nextDepth = currentDepth + 1;
                                    if (nextDepth < fieldSearchDepth) {
                                        visitedSet.add(fieldObj);
                                        fieldStack.push(new CachedField(declaredField, CachedFieldType.REGULAR));
                                        SearchHit<JSONObject> searchHit = findJsonField(fieldObj, maxDepth, args, visitedSet, fieldStack, currentPath + "." + declaredField.getName(), fieldSearchDepth, nextDepth);
                                        if (searchHit != null) {
                                            return searchHit;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure while handling one field is logged and the loop goes on to the
                    // next field; OutOfMemoryError is handled the same way. Reading the field
                    // happens before this try, so it is not caught here.
                    Logger.log(e);
                } catch (OutOfMemoryError e) {
                    Logger.log(e);
                }
            }

        }

        // No field matched, so this level's entry is removed and null is returned.
        fieldStack.pop();
        return null;
    }

    /**
     * Needs at least maxDepth keys and every key in args; null args checks only the count. For
     * example, {"a":1,"b":2} passes with maxDepth 2 and args ["a"], but fails with args ["c"] or
     * with maxDepth 3.
     */
    public static boolean matchesJson(@Nullable JSONObject jsonObject, int maxDepth, @Nullable String[] args) {
        if (jsonObject == null) {
            return false;
        }
        if (jsonObject.length() < maxDepth) {
            return false;
        }
        if (args == null) {
            return true;
        }

        for (String arg : args) {
            if (!jsonObject.has(arg)) {
                return false;
            }
        }
        return true;
    }


}
