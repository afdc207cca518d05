/*
 * Holds stateless helpers for the mediation adapters: integer-to-name lookups, string and
 * StringBuilder joins, small map builders, and one call sequence that fills a MediatorExtraData.
 * Several helpers ignore some of their parameters. Nothing is kept between calls; some helpers
 * mutate the builder or map passed in.
 */
package evdador.eventutil

import android.animation.TypeEvaluator
import android.os.Bundle
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import p.haeg.mediation.AdNetworkParams
import p.haeg.mediation.MediatorExtraData
import java.util.Collections

object MediationUtils {
    /**
     * Returns 1 through 4 unchanged; any other value, including 0 or a negative, throws
     * NullPointerException.
     */
    fun normalizeIndex(index: Int): Int = when (index) {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        else -> throw NullPointerException()
    }

    /**
     * Adds the string's hash to result, then multiplies by prime, wrapping on Int overflow: result
     * 0, prime 31 and name "a" (hash 97) give 3007.
     */
    fun hashCombine(result: Int, prime: Int, name: String): Int =
        (result + name.hashCode()) * prime

    fun getSdkId(@Suppress("UNUSED_PARAMETER") name: String, adNetworkSdk: AdSdk): Int = adNetworkSdk.id

    fun getSdk(params: AdNetworkParams, @Suppress("UNUSED_PARAMETER") alias: String): AdSdk = params.getMediatorExtraData().getMediatorSdk()

    /**
     * Only className is read, as the bundle key; the result is null when that key is absent.
     */
    fun getBundleValue(bundle: Bundle, @Suppress("UNUSED_PARAMETER") defaultValue: String, @Suppress("UNUSED_PARAMETER") fallback: String, namespace: String, className: String): Any? = bundle[className]

    /**
     * Despite the parameter name, the char goes last: ('.', "a", "B") yields "aB.".
     */
    fun concatWithChar(prefix: Char, moduleName: String, className: String): String = moduleName + className + prefix
    /**
     * Uses the runtime class of the boxed number, so an Int argument gives "java.lang.Integer"
     * followed by className.
     */
    fun concatClassName(obj: Number, className: String): String = obj.javaClass.name + className

    @JvmStatic
    fun appendIntAndString(separator: String, level: Int, builder: StringBuilder): String {
        // Mutates the caller's builder and returns its whole contents, not only the part appended
        // here.
        builder.append(level).append(separator)
        return builder.toString()
    }

    fun concatTwo(a: String, b: String): String = a + b

    fun concatThree(a: String, b: String, c: String): String = a + b + c

    fun concatFive(a: String, b: String, c: String, d: String, e: String): String = buildString {
        append(a).append(b).append(c).append(d).append(e)
    }

    fun buildWithLong(prefix: String, value: Long, suffix: String): StringBuilder = StringBuilder().append(prefix).append(value).append(suffix)

    fun buildFive(a: String, b: String, c: String, d: String, e: String): StringBuilder = StringBuilder().append(a).append(b).append(c).append(d).append(e)

    fun singletonMap(cls: Class<*>, evaluator: TypeEvaluator<*>): HashMap<Class<*>, TypeEvaluator<*>> {
        val map = HashMap<Class<*>, TypeEvaluator<*>>()
        map[cls] = evaluator
        return map
    }

    /**
     * Copies before wrapping, so later changes to the caller's map do not show through the
     * returned read-only view.
     */
    fun unmodifiableCopy(map: HashMap<*, *>): Map<*, *> = Collections.unmodifiableMap(HashMap(map))
    /**
     * When key1 equals key2, value2 overwrites value1 because it is stored second.
     */
    fun putPair(value1: Int, map: HashMap<String, Int>, key1: String, value2: Int, key2: String) {
        map[key1] = value1
        map[key2] = value2
    }

    fun appendThree(builder: StringBuilder, a: String, b: String, c: String) {
        builder.append(a).append(b).append(c)
    }

    fun appendFour(builder: StringBuilder, a: String, b: String, c: String, d: String) {
        builder.append(a).append(b).append(c).append(d)
    }

    fun putPairs(map: HashMap<String, Int?>, key1: String, value1: Int?, value2: Int, key2: String) {
        map[key1] = value1
        map[key2] = value2
    }

    @JvmStatic
    fun configureAdInfo(mediatorExtraData: MediatorExtraData, adInfo: Map<*, *>?, adFormat: AdFormat, methodName: String?, adNetworkSdk: AdSdk) {
        mediatorExtraData.setAdInfo(adInfo, adFormat)
        mediatorExtraData.setMethodName(methodName)
        mediatorExtraData.setAdNetworkSdk(adNetworkSdk)
    }

    /**
     * Maps 1 through 9 to anchor names; any value outside that range throws NullPointerException.
     */
    fun getAnchorName(value: Int): String = when (value) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }

    /**
     * Unlike getAnchorName, an unknown value returns the four-letter string "null" instead of
     * throwing.
     */
    fun getJsonTokenName(value: Int): String = when (value) {
        1 -> "BEGIN_ARRAY"
        2 -> "END_ARRAY"
        3 -> "BEGIN_OBJECT"
        4 -> "END_OBJECT"
        5 -> "NAME"
        6 -> "STRING"
        7 -> "NUMBER"
        8 -> "BOOLEAN"
        9 -> "NULL"
        10 -> "END_DOCUMENT"
        else -> "null"
    }
}
