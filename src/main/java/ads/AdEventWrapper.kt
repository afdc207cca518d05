package ads

import calls.CancellableContinuation
import calls.CancellableScope
import calls.Suspendable

import adload.PendingAdLoad

import adresponse.AdResponse

import app.work.ConstantsHolder

import T.ContentReceiver
import T.InsetsHolder
import T.InsetsListener
import T.ViewCompatHelper
import T.h0_2

import support.ListenerAdapter
import support.TextWatcherHolder

import android.content.ClipData
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.widget.EditText

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.impl.WorkDatabase

import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.firebase.analytics.FirebaseAnalytics
import com.tappx.a.d8_2
import com.vungle.ads.F_2
import com.vungle.ads.U_2
import com.vungle.ads.VungleError
import com.vungle.mediation.VungleInterstitialAdapter

import layout.CoordinatorLayoutParams

import json.JsonConfig
import json.JsonWriter

import adrequest.AdListener2
import adrequest.AdRequest2

import callbacks.CallbackHolder

import adcache.AdCache

import analytics.AnalyticsLogger

import editing.DynamicLayoutHelper
import editing.TextWatcherAdapter

import listeners.ResourceHolder

import appopen.AppOpenShowListener

import evdador.callbackutil.AdManager

import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Type
import java.util.Objects
import java.util.WeakHashMap

import kotlin.reflect.KClass

/**
 * Each constructor fixes what target holds, and every method casts target to the type it needs, so
 * calling a method meant for another kind throws ClassCastException.
 */
open class AdEventWrapper : Suspendable, InsetsListener, AdListener2, ContentReceiver, d8_2, U_2, ResourceHolder,
    CallbackHolder {
    @JvmField
    val target: Any

    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
        // Only kind 5 gets the LinkedHashMap that putConvertedValues needs, which keeps keys in
        // insertion order; every other kind gets a HashSet.
        this.target = if (kind != 5) HashSet<Any>() else LinkedHashMap<Any, Any>()
    }

    /**
     * The caller must pass a target that matches the methods it will call; kind is stored without
     * being checked.
     */
    constructor(target: Any, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(info: ContentInfo) {
        this.kind = 6
        this.target = info
    }

    /**
     * Null values are stored as they are. The allowed scalars, strings and boxed arrays pass
     * unchanged, and primitive arrays are boxed: an IntArray [1, 2] becomes an Array<Int?> [1, 2].
     * Any other type throws, and entries put before it stay in the map.
     */
    fun putConvertedValues(values: HashMap<String, Any?>) {
        for (entry in values.entries) {
            val key: String = entry.key
            var value: Any? = entry.value
            // The cast happens per entry, so an empty map never touches target.
            val map: LinkedHashMap<String?, Any?> =
                this.target as LinkedHashMap<String?, Any?>
            if (value != null) {
                val valueType: KClass<*> = value::class
                if (valueType != Boolean::class && valueType != Byte::class && valueType != Int::class && valueType != Long::class && valueType != Float::class && valueType != Double::class && valueType != String::class && valueType != Array<Boolean>::class && valueType != Array<Byte>::class && valueType != Array<Int>::class && valueType != Array<Long>::class && valueType != Array<Float>::class && valueType != Array<Double>::class && valueType != Array<String>::class) {
                    if (valueType == BooleanArray::class) {
                        val booleans = value as BooleanArray
                        val tag: String = ConstantsHolder.tag
                        val boxed = arrayOfNulls<Boolean>(booleans.size)
                        for (i in boxed.indices) {
                            boxed[i] = booleans[i]
                        }
                        value = boxed
                    } else if (valueType == ByteArray::class) {
                        val bytes = value as ByteArray
                        val tag: String = ConstantsHolder.tag
                        val boxed = arrayOfNulls<Byte>(bytes.size)
                        for (i in boxed.indices) {
                            boxed[i] = bytes[i]
                        }
                        value = boxed
                    } else if (valueType == IntArray::class) {
                        val ints = value as IntArray
                        val tag: String = ConstantsHolder.tag
                        val boxed = arrayOfNulls<Int>(ints.size)
                        for (i in boxed.indices) {
                            boxed[i] = ints[i]
                        }
                        value = boxed
                    } else if (valueType == LongArray::class) {
                        val longs = value as LongArray
                        val tag: String = ConstantsHolder.tag
                        val boxed = arrayOfNulls<Long>(longs.size)
                        for (i in boxed.indices) {
                            boxed[i] = longs[i]
                        }
                        value = boxed
                    } else if (valueType == FloatArray::class) {
                        val floats = value as FloatArray
                        val tag: String = ConstantsHolder.tag
                        val boxed = arrayOfNulls<Float>(floats.size)
                        for (i in boxed.indices) {
                            boxed[i] = floats[i]
                        }
                        value = boxed
                    } else if (valueType == DoubleArray::class) {
                        val doubles = value as DoubleArray
                        val tag: String = ConstantsHolder.tag
                        val boxed = arrayOfNulls<Double>(doubles.size)
                        for (i in boxed.indices) {
                            boxed[i] = doubles[i]
                        }
                        value = boxed
                    } else {
                        throw IllegalArgumentException("Key " + key + " has invalid type " + valueType)
                    }
                }
            }
            map.put(key, value)
        }
    }

    override fun onVisibilityChanged(i: Int) {
    }

    /**
     * The completion listener is registered before returning, so the continuation is tied to the
     * scope from the start.
     */
    override fun createCancellable(scope: CancellableScope): Any? {
        val cancellableContinuation =
            CancellableContinuation(scope)
        scope.invokeOnCompletion(ListenerAdapter(cancellableContinuation, 1))
        return cancellableContinuation
    }

    /**
     * Kind 11 attaches a text watcher to the EditText and keeps both in a holder as target.
     */
    constructor(editText: EditText) {
        this.kind = 11
        val textWatcherHolder: TextWatcherHolder = TextWatcherHolder(0)
        textWatcherHolder.editText = editText
        val textWatcherAdapter: TextWatcherAdapter = TextWatcherAdapter(editText)
        textWatcherHolder.textWatcher = textWatcherAdapter
        editText.addTextChangedListener(textWatcherAdapter)
        // Checked again under the lock so that racing constructors build a single shared helper.
        if (DynamicLayoutHelper.instance == null) {
            synchronized(DynamicLayoutHelper.lock) {
                if (DynamicLayoutHelper.instance == null) {
                    val dynamicLayoutHelper: DynamicLayoutHelper = DynamicLayoutHelper()
                    try {
                        // Passing false means the class is only looked up, not initialized.
                        DynamicLayoutHelper.changeWatcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            DynamicLayoutHelper::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                        // the class stays unset when it cannot be loaded
                    }
                    // Published even when the lookup failed, so the lookup is not retried.
                    DynamicLayoutHelper.instance = dynamicLayoutHelper
                }
            }
        }
        // Every EditText built this way shares the one helper as its editable factory.
        editText.setEditableFactory(DynamicLayoutHelper.instance)
        this.target = textWatcherHolder
    }

    /**
     * Valid only for kind 6 from the ContentInfo constructor; the getters below rely on the same
     * cast.
     */
    override fun getContentInfo(): ContentInfo {
        return this.target as ContentInfo
    }

    override fun getSource2(): Int {
        return (this.target as ContentInfo).getSource()
    }

    override fun getClip2(): ClipData {
        return (this.target as ContentInfo).getClip()
    }

    
    override fun getFlags2(): Int {
        return (this.target as ContentInfo).getFlags()
    }

    /**
     * When the new insets equal the stored ones, nothing happens, not even a relayout. A null
     * stored value counts as different.
     */
    override fun onApplyWindowInsets(view: View, insetsHolder: InsetsHolder): InsetsHolder {
        val coordinatorLayout: CoordinatorLayout = this.target as CoordinatorLayout
        val previousInsets: InsetsHolder? = coordinatorLayout.p
        if (!Objects.equals(previousInsets, insetsHolder)) {
            coordinatorLayout.p = insetsHolder
            var willNotDraw = true
            // A zero or negative inset counts as none.
            val hasInset = insetsHolder.getInset() > 0
            coordinatorLayout.q = hasInset
            // The view skips drawing only when it has neither a positive inset nor a background.
            if (hasInset || coordinatorLayout.getBackground() != null) {
                willNotDraw = false
            }
            coordinatorLayout.setWillNotDraw(willNotDraw)
            val insetsState: h0_2 = insetsHolder.state
            if (!insetsState.m()) {
                var i = 0
                val childCount: Int = coordinatorLayout.getChildCount()
                while (true) {
                    if (i >= childCount) {
                        break
                    }
                    val childAt: View = coordinatorLayout.getChildAt(i)
                    val viewMap: WeakHashMap<*, *> = ViewCompatHelper.viewMap
                    if (childAt.fitsSystemWindows && (childAt.getLayoutParams() as CoordinatorLayoutParams).behavior != null && insetsState.m()) {
                        break
                    }
                    i++
                }
            }
            coordinatorLayout.requestLayout()
        }
        return insetsHolder
    }

    override fun onIndexChanged(i: Int) {
    }

    /**
     * target is a non-null val, so this never returns null despite the nullable type; a target
     * that is not a Type throws.
     */
    override fun getType(): Type? {
        return this.target as Type
    }

    /**
     * An IOException ends writing early and the partial text is returned, so the result is never
     * null. Other exceptions propagate.
     */
    fun serialize(obj: Any?): String? {
        val stringWriter = StringWriter()
        try {
            val jsonWriter: JsonWriter = JsonWriter(
                stringWriter,
                (this.target as JsonConfig).objectEncoders,
                (this.target as JsonConfig).valueEncoders,
                (this.target as JsonConfig).fallbackEncoder,
                (this.target as JsonConfig).ignoreNullValues
            )
            jsonWriter.add(obj)
            jsonWriter.close()
            jsonWriter.out.flush()
        } catch (e: IOException) {
            // whatever was written so far is returned
        }
        return stringWriter.toString()
    }

    override fun onScaleChanged(i: Int, f: Float) {
    }

    /**
     * Stores the loaded response in the cache, keyed by the request id.
     */
    override fun onAdLoaded() {
        val pendingAdLoad: PendingAdLoad =
            this.target as PendingAdLoad
        val adCache: AdCache = pendingAdLoad.cache as AdCache
        adCache.responses.put((pendingAdLoad.request as AdRequest2).id, (pendingAdLoad.response as AdResponse))
    }

    /**
     * Each Vungle callback forwards only when k returns a listener; otherwise the event is
     * dropped. End maps to onAdClosed and start to onAdOpened.
     */
    override fun onAdLoaded(ad: F_2) {
        val vungleInterstitialAdapter: VungleInterstitialAdapter =
            this.target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.k(vungleInterstitialAdapter)?.onAdLoaded(vungleInterstitialAdapter)
        }
    }

    override fun onAdClicked(ad: F_2) {
        val vungleInterstitialAdapter: VungleInterstitialAdapter =
            this.target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.k(vungleInterstitialAdapter)?.onAdClicked(vungleInterstitialAdapter)
        }
    }

    override fun onAdEnd(ad: F_2) {
        val vungleInterstitialAdapter: VungleInterstitialAdapter =
            this.target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.k(vungleInterstitialAdapter)?.onAdClosed(vungleInterstitialAdapter)
        }
    }

    /**
     * Logged before forwarding, so the failure is recorded even without a listener.
     */
    override fun onAdFailedToLoad(ad: F_2, vungleError: VungleError) {
        val adError: AdError = VungleMediationAdapter.getAdError(vungleError)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        val vungleInterstitialAdapter: VungleInterstitialAdapter =
            this.target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter
                .k(vungleInterstitialAdapter)?.onAdFailedToLoad(vungleInterstitialAdapter, adError)
        }
    }

    /**
     * Play failures are only logged, never forwarded.
     */
    override fun onAdFailedToPlay(ad: F_2, vungleError: VungleError) {
        val adError: AdError = VungleMediationAdapter.getAdError(vungleError)
        Log.w(VungleMediationAdapter.TAG, adError.toString())
    }

    override fun onAdImpression(ad: F_2) {
    }

    override fun onAdLeftApplication(ad: F_2) {
        val vungleInterstitialAdapter: VungleInterstitialAdapter =
            this.target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.k(vungleInterstitialAdapter)?.onAdLeftApplication(vungleInterstitialAdapter)
        }
    }

    override fun onAdStart(ad: F_2) {
        val vungleInterstitialAdapter: VungleInterstitialAdapter =
            this.target as VungleInterstitialAdapter
        if (VungleInterstitialAdapter.k(vungleInterstitialAdapter) != null) {
            VungleInterstitialAdapter.k(vungleInterstitialAdapter)?.onAdOpened(vungleInterstitialAdapter)
        }
    }
    constructor(workDatabase: WorkDatabase) {
        this.kind = 8
        this.target = workDatabase
    }

    /**
     * The success value is ignored; the listener always gets true.
     */
    override fun onSuccess(success: Any?) {
        (this.target as AppOpenShowListener).onResult(true)
    }

    /**
     * Logs the same outcome twice: a Firebase event with no parameters and an AnalyticsLogger
     * entry.
     */
    override fun reportInterstitialFailure() {
        val adManager: AdManager =
            this.target as AdManager
        val analytics: FirebaseAnalytics = adManager.consentRepository.analytics.firebase
        analytics.logEvent("INTERSTITIAL_FAILED", null)
        AnalyticsLogger.log("sendInterstitialFailed")
    }

    override fun reportInterstitialSuccess() {
        val adManager: AdManager =
            this.target as AdManager
        val analytics: FirebaseAnalytics = adManager.consentRepository.analytics.firebase
        analytics.logEvent("INTERSTITIAL_SUCCESS", null)
        AnalyticsLogger.log("sendInterstitialSuccess")
    }

    /**
     * Volatile so that a write from one thread is seen by the others.
     */
    companion object {
        @JvmField
        @Volatile
        var instance: AdEventWrapper? = null
    }

    /**
     * Only kind 6 wraps its ContentInfo in a ContentInfoCompat{...} string; other kinds use the
     * default.
     */
    override fun toString(): String {
        return if (this.kind != 6) {
            super.toString()
        } else "ContentInfoCompat{" + (this.target as ContentInfo) + "}"
    }
}
