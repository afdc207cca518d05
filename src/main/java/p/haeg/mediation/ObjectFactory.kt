package p.haeg.mediation

import com.mibefen.sdk.utils.CachedField
import com.mibefen.sdk.utils.CachedFieldType
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicReference

/**
 * Finds an object of a given class inside an ad network's object graph by reflection, at most
 * md levels down (the server sends md per network and format). The field path of a hit is cached
 * per ObjectType (see FieldCache), so the next lookup follows it first; UNCACHEABLE is never
 * cached. The SDK's own objects, strings, enums and contexts are not entered.
 */
object ObjectFactory {

    @JvmStatic
    fun <T> findObject(objectType: ObjectType?, cls: Class<T>, from: Any?, md: Int?): T? {
        if (from != null && cls.isInstance(from)) return cls.cast(from)
        return findMatching(objectType, from, md) { cls.isInstance(it) }?.let { cls.cast(it.value) }
    }

    /**
     * The first object (a String too) the predicate accepts; the path of the hit is cached under
     * objectType and tried first next time.
     */
    @JvmStatic
    fun findMatching(objectType: ObjectType?, from: Any?, md: Int?, matches: (Any) -> Boolean): SearchHit<Any>? {
        if (from == null) return null
        val type = objectType ?: ObjectType.UNCACHEABLE
        val cache = JsonFinder.defaultCache
        if (type != ObjectType.UNCACHEABLE && cache.containsCache(type)) {
            val cached = ObjectLookup.find(type, Any::class.java, from, cache, null, false)
            val value = cached.value
            if (value != null && matches(value)) return SearchHit(value, "", from, 0)
        }
        val visited = VisitedSet<Any>(2000)
        val path = FieldStack<CachedField>()
        return try {
            visited.add(from)
            search(from, matches, visited, path, 0, md ?: 0)?.also {
                if (type != ObjectType.UNCACHEABLE) cache.updateCache(type, CachedFieldList(path))
            }
        } catch (e: Exception) {
            Logger.logException(e)
            null
        } finally {
            visited.clear()
        }
    }

    @JvmStatic
    fun <T> findObject(cls: Class<T>, from: Any?, md: Int?): T? = findObject(ObjectType.UNCACHEABLE, cls, from, md)

    /** The callback hears the object only when one is found. */
    @JvmStatic
    fun <T> findObject(objectType: ObjectType?, cls: Class<T>, from: Any?, md: Int?, callback: Callback<T>) {
        findObject(objectType, cls, from, md)?.let { callback.invoke(it) }
    }

    @JvmStatic
    fun <T> findObject(cls: Class<T>, from: Any?, md: Int?, callback: Callback<T>) =
        findObject(ObjectType.UNCACHEABLE, cls, from, md, callback)

    // findObject under the name most handlers call it.
    @JvmStatic
    fun <T> create(objectType: ObjectType?, cls: Class<T>, from: Any?, md: Int?): T? = findObject(objectType, cls, from, md)

    @JvmStatic
    fun <T> create(cls: Class<T>, from: Any?, md: Int?): T? = findObject(cls, from, md)

    @JvmStatic
    fun <T> create(objectType: ObjectType?, cls: Class<T>, from: Any?, md: Int?, callback: Callback<T>) =
        findObject(objectType, cls, from, md, callback)

    @JvmStatic
    fun <T> create(cls: Class<T>, from: Any?, md: Int?, callback: Callback<T>) = findObject(cls, from, md, callback)

    /**
     * A mediation's adapter for a network: the first object whose class name contains the
     * network's name (e.g. "AppLovin" finds AppLovinMediationAdapter).
     */
    @JvmStatic
    fun findAdapter(from: Any?, networkName: String, md: Int): SearchHit<Any>? {
        if (from == null) return null
        val visited = VisitedSet<Any>(2000)
        visited.add(from)
        return try {
            search(from, { it.javaClass.name.contains(networkName) }, visited, FieldStack(), 0, md)
        } finally {
            visited.clear()
        }
    }

    /** Every object of the class within md levels, in the order the walk meets them. */
    @JvmStatic
    fun <T> findAll(cls: Class<T>, from: Any?, md: Int): List<T> {
        val found = ArrayList<T>()
        if (from == null) return found
        val visited = VisitedSet<Any>(2000)
        visited.add(from)
        search(from, { if (cls.isInstance(it) && found.none { f -> f === it }) found.add(cls.cast(it)); false },
            visited, FieldStack(), 0, md)
        visited.clear()
        return found
    }

    private fun search(
        current: Any, matches: (Any) -> Boolean, visited: VisitedSet<Any>,
        path: FieldStack<CachedField>, depth: Int, maxDepth: Int,
    ): SearchHit<Any>? {
        // The search may start at an activity (a handler looks for the ad's player in the shown ad activity), but
        // never enters a context-like object below it.
        if (depth >= maxDepth || !(isSearchable(current) || depth == 0 && ReflectionUtils.isContextLike(current))) return null
        for (field in fieldsOf(current.javaClass)) {
            val value = ReflectionUtils.readField(current, field) ?: continue
            if (value is String) {
                if (matches(value)) {
                    path.push(CachedField(field, CachedFieldType.REGULAR))
                    return SearchHit(value, field.name, current, depth)
                }
                continue
            }
            if (value.javaClass.isEnum || visited.contains(value)) continue
            val (type, inner) = when (value) {
                is WeakReference<*> -> CachedFieldType.WEAKREFERENCE to listOfNotNull(value.get())
                is AtomicReference<*> -> CachedFieldType.ATOMICREFERENCE to listOfNotNull(value.get())
                is Collection<*> -> CachedFieldType.COLLECTION to value.filterNotNull()
                is org.json.JSONObject -> CachedFieldType.REGULAR to listOf(value.toString())
                is Map<*, *> -> CachedFieldType.MAP_VALUE to value.values.filterNotNull()
                is Array<*> -> CachedFieldType.OBJECT_ARRAY to value.filterNotNull()
                else -> if (Proxy.isProxyClass(value.javaClass)) {
                    CachedFieldType.PROXY to listOf(Proxy.getInvocationHandler(value))
                } else {
                    CachedFieldType.REGULAR to listOf(value)
                }
            }
            visited.add(value)
            path.push(CachedField(field, type))
            for (candidate in inner) {
                if (type != CachedFieldType.PROXY && matches(candidate)) {
                    return SearchHit(candidate, field.name, current, depth)
                }
            }
            for (candidate in inner) {
                if (visited.contains(candidate) && candidate !== value) continue
                visited.add(candidate)
                search(candidate, matches, visited, path, depth + 1, maxDepth)?.let { return it }
            }
            path.pop()
        }
        return null
    }

    private fun isSearchable(obj: Any): Boolean {
        val name = obj.javaClass.name
        return !name.startsWith("p.haeg.") && !name.startsWith("com.mibefen.") && !ReflectionUtils.isContextLike(obj)
    }

    private fun fieldsOf(cls: Class<*>): List<Field> {
        val fields = ArrayList<Field>()
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java && !c.name.startsWith("java.") && !c.name.startsWith("android.")) {
            c.declaredFields.filterTo(fields) { !ClassUtils.isIgnoredField(it) && !it.type.isPrimitive }
            c = c.superclass
        }
        return fields
    }

    // The player trackers' search with their config's deep-search switch. This search always
    // enters references, collections, maps, arrays and proxies, which is what a deep search asks for.
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun <T> findObject(objectType: ObjectType?, cls: Class<T>, from: Any?, md: Int?, deepSearch: Boolean): T? =
        findObject(objectType, cls, from, md)
}
