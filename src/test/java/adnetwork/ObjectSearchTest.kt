package adnetwork

import com.mibefen.sdk.configuration.AHSdkConfiguration
import p.haeg.mediation.AdSdkConfigHolder
import p.haeg.mediation.JsonFinder
import p.haeg.mediation.ObjectFactory
import p.haeg.mediation.ObjectLookup
import p.haeg.mediation.ObjectType
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.ref.WeakReference

/** The classes stand for an ad network's own (the SDK does not search its own packages). */
@RunWith(RobolectricTestRunner::class)
class ObjectSearchTest {
    class Target
    class Holder(val items: List<Any>)
    class Ad(val ref: WeakReference<Holder>)

    @Test
    fun findsNetworkObjectWithinDepthAndFollowsCachedPath() {
        AdSdkConfigHolder.init(RuntimeEnvironment.getApplication(), AHSdkConfiguration.Builder("key").build())
        val target = Target()
        val holder = Holder(listOf("x", target)) // kept reachable (fences below): a GC must not clear the weak references
        val ad = Ad(WeakReference(holder))
        // Two levels down (weak reference, then the list): too deep for md 1.
        assertNull(ObjectFactory.findObject(ObjectType.VUNGLE_INTERNAL_AD_OBJECT, Target::class.java, ad, 1))
        assertSame(target, ObjectFactory.findObject(ObjectType.VUNGLE_INTERNAL_AD_OBJECT, Target::class.java, ad, 2))
        // The path found is cached for the type and reaches the object in another ad of that shape.
        val other = Target()
        val otherHolder = Holder(listOf(other))
        assertSame(other, ObjectLookup.find(ObjectType.VUNGLE_INTERNAL_AD_OBJECT, Target::class.java,
            Ad(WeakReference(otherHolder)), JsonFinder.defaultCache, null, true).value)
        java.lang.ref.Reference.reachabilityFence(holder)
        java.lang.ref.Reference.reachabilityFence(otherHolder)
    }
}
