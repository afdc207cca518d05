/*
 * Replays a cached field path from a root object to reach what an earlier reflective search found.
 * find takes the path stored under the object type in the FieldCache and hands it to follow, which
 * reads one field per step and recurses with the next index. Reference and proxy steps unwrap the
 * field's value first, and container steps try each element until one reaches the end of the path.
 * At the end, matches decides whether the reached object counts, and no state is kept between
 * calls.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mibefen.sdk.utils.CachedField;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Follows the field path cached for an object type from a root object, so a search that found
 * the object once finds it again without walking the graph. A step into a collection, map or
 * array tries each element in turn.
 */
public final class ObjectLookup {
    /**
     * Not instantiable; every entry point is static.
     */
    private ObjectLookup() {
    }

    /**
     * requiredKeys only applies when a JSONObject is looked for (each key must be present);
     * checkType makes the found value count only when it is an instance of cls.
     */
    @NonNull
    public static LookupResult find(@NonNull ObjectType objectType, @NonNull Class<?> cls, @Nullable Object root,
                                    @NonNull FieldCache cache, @Nullable String[] requiredKeys, boolean checkType) {
        CachedFieldList<CachedField> path = cache.getCache(objectType);
        // A missing or empty path still yields a LookupResult, with a null value, so callers
        // always get a result object to read.
        if (root == null || path == null || path.isEmpty()) {
            return new LookupResult(null);
        }
        // Starts at step 0; e.g. for a path [WEAKREFERENCE a, REGULAR b] it reads root.a, unwraps
        // the referent, reads b from that, then at index 2, equal to the size, tests the result.
        Object value = follow(root, path, 0, cls, requiredKeys, checkType);
        return new LookupResult(value);
    }

    @Nullable
    private static Object follow(@Nullable Object current, CachedFieldList<CachedField> path, int index, Class<?> cls,
                                 @Nullable String[] requiredKeys, boolean checkType) {
        if (current == null) return null;
        // The object is tested only after every step is used; a null at any earlier step ends that
        // branch with null.
        if (index == path.size()) {
            return matches(current, cls, requiredKeys, checkType) ? current : null;
        }
        CachedField step = path.get(index);
        Field field = step.getField();
        // A step whose field belongs to a class the current object is not an instance of simply
        // misses, so a path cached from another graph shape is not read on an unrelated object.
        if (field == null || !field.getDeclaringClass().isInstance(current)) return null;
        Object value = ReflectionUtils.readField(current, field);
        if (value == null) return null;
        switch (step.getType()) {
            case WEAKREFERENCE:
                return follow(((WeakReference<?>) value).get(), path, index + 1, cls, requiredKeys, checkType);
            case ATOMICREFERENCE:
                return follow(((AtomicReference<?>) value).get(), path, index + 1, cls, requiredKeys, checkType);
            case PROXY:
                // A PROXY step continues from the invocation handler, not the proxy; a value that
                // is not a proxy ends the branch.
                return Proxy.isProxyClass(value.getClass())
                        ? follow(Proxy.getInvocationHandler(value), path, index + 1, cls, requiredKeys, checkType) : null;
            case COLLECTION:
                if (!(value instanceof Collection)) return null;
                // The first element whose remaining path succeeds wins, in the collection's own
                // iteration order; an empty collection gives null.
                for (Object element : (Collection<?>) value) {
                    Object found = follow(element, path, index + 1, cls, requiredKeys, checkType);
                    if (found != null) return found;
                }
                return null;
            case MAP_VALUE:
                if (!(value instanceof Map)) return null;
                for (Object element : ((Map<?, ?>) value).values()) {
                    Object found = follow(element, path, index + 1, cls, requiredKeys, checkType);
                    if (found != null) return found;
                }
                return null;
            case OBJECT_ARRAY:
                if (!(value instanceof Object[])) return null;
                for (Object element : (Object[]) value) {
                    Object found = follow(element, path, index + 1, cls, requiredKeys, checkType);
                    if (found != null) return found;
                }
                return null;
            // REGULAR steps continue from the field's value as it is.
            default:
                return follow(value, path, index + 1, cls, requiredKeys, checkType);
        }
    }

    private static boolean matches(Object value, Class<?> cls, @Nullable String[] requiredKeys, boolean checkType) {
        // With checkType false, anything reached at the end counts; ObjectFactory passes false and
        // applies its own predicate afterwards.
        if (checkType && !cls.isInstance(value)) return false;
        // Keys are checked only on JSONObject values and only when requiredKeys is given; an empty
        // array accepts every JSONObject.
        if (value instanceof JSONObject && requiredKeys != null) {
            for (String key : requiredKeys) {
                if (!((JSONObject) value).has(key)) return false;
            }
        }
        return true;
    }
}
