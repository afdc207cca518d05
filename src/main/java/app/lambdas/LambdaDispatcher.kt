/*
 * Builds many different small callbacks from one class: each instance stores a numeric case id
 * plus two captured values, and invoke() switches on that id, casts the captured values to the
 * types that case needs and runs its body. The captured values mean different things in each case,
 * sometimes in swapped order, so an instance only works if the id and both captures match one
 * branch. Branches return either a computed object (view-model factory, descriptor, map, file,
 * cache entry) or Unit after a side effect.
 */
package app.lambdas

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.cache.ClassCache
import app.consent2.ConsentManager2
import app.constraints.JoinSeparator
import app.constraints.KeyPosition
import app.constraints.MultiplyOperator
import app.controllers.ArithmeticEvaluator
import app.controllers.ResultNode
import app.datastore.PreferenceDataStoreSingletonDelegate
import app.reflect.TypeReference
import app.screens.HostFragment
import app.serialization.CacheEntry
import app.serialization.EnumDescriptor
import app.serialization.EnumSerializer
import app.serialization.GeneratedDescriptor
import app.serialization.descriptors.Descriptor
import app.serialization.descriptors.EnumKind
import app.serialization.json.AlternativeNames
import app.serialization.json.JsonFormat
import app.serialization.json.internal.NameMaps
import app.state.HealthTracker
import app.state.TrackerRegistry
import app.tasks.TaskRunnable
import app.work.Logger
import app.work.impl.Schedulers
import app.work.impl.WorkManagerImpl
import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment
import com.garlano.calculator_kotlin.view.fragments.BasicFragment
import com.garlano.calculator_kotlin.view.fragments.CalculatorVATFragment
import com.garlano.calculator_kotlin.view.fragments.CurrencyFragment
import com.garlano.calculator_kotlin.view.fragments.HistoryFragment
import com.garlano.calculator_kotlin.view.fragments.ScientificFragment
import com.garlano.calculator_kotlin.view.fragments.SettingsFragment
import com.garlano.calculator_kotlin.view.fragments.UnitConverterCalculationFragment
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.HistoryBottomSheetFragment
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.ThemeSelectionBottomSheetFragment
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.UnitsConverterBottomSheetFragment
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Lambda

/**
 * The meaning and runtime type of capturedFirst and capturedSecond are fixed by lambdaId alone; a
 * mismatched pair fails with ClassCastException when invoke() runs.
 */
class LambdaDispatcher(
    @JvmField val lambdaId: Int,
    @JvmField val capturedFirst: Any?,
    @JvmField val capturedSecond: Any?
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Routes to case 17, storing the name first and the serializer second, which is the order that
     * branch casts them in.
     */
    constructor(serializer: EnumSerializer, serialName: String) : this(17, serialName, serializer)

    /**
     * Id 21 has no explicit branch, so it reaches the else branch, which registers the tracker
     * with the registry.
     */
    constructor(registry: TrackerRegistry, tracker: HealthTracker, flag: Boolean) : this(21, registry, tracker)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (lambdaId) {
        // Here the preferences sit in the second capture and the key string in the first.
        0 -> SharedPreferenceEntry(capturedSecond as SharedPreferences, capturedFirst as String)
        // The view-model factory branches share one rule: force the lazy owner, use its own
        // default factory if it provides one, otherwise fall back to the fragment's factory.
        1 -> ((capturedSecond as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (capturedFirst as AgeCalculatorFragment).defaultViewModelProviderFactory
        2 -> ((capturedSecond as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (capturedFirst as BasicFragment).defaultViewModelProviderFactory
        3 -> ((capturedSecond as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (capturedFirst as CalculatorVATFragment).defaultViewModelProviderFactory
        4 -> ((capturedSecond as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (capturedFirst as CurrencyFragment).defaultViewModelProviderFactory
        5 -> ((capturedSecond as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (capturedFirst as HistoryFragment).defaultViewModelProviderFactory
        6 -> ((capturedSecond as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (capturedFirst as ScientificFragment).defaultViewModelProviderFactory
        7 -> {
            // requireActivity() throws if the fragment is not attached, so the form is only shown
            // while an activity exists.
            val activity = (capturedSecond as SettingsFragment).requireActivity()
            (capturedFirst as ConsentManager2).showConsentForm(true, activity)
            Unit
        }
        8 -> ((capturedSecond as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (capturedFirst as SettingsFragment).defaultViewModelProviderFactory
        9 -> ((capturedSecond as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (capturedFirst as UnitConverterCalculationFragment).defaultViewModelProviderFactory
        10 -> {
            // NetworkRequestConstraintController: unregister callback
            val logger = Logger.get()
            // Logs before unregistering, so the debug line appears even if
            // unregisterNetworkCallback throws.
            logger.debug(MultiplyOperator.TAG, "NetworkRequestConstraintController unregister callback")
            (capturedFirst as JoinSeparator).connectivityManager.unregisterNetworkCallback(capturedSecond as KeyPosition)
            Unit
        }
        11 -> ((capturedSecond as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (capturedFirst as HistoryBottomSheetFragment).defaultViewModelProviderFactory
        12 -> ((capturedSecond as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (capturedFirst as ThemeSelectionBottomSheetFragment).defaultViewModelProviderFactory
        13 -> ((capturedSecond as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (capturedFirst as UnitsConverterBottomSheetFragment).defaultViewModelProviderFactory
        14 -> {
            // Remove the listener; stop tracking once none remain
            val listener = capturedSecond as ArithmeticEvaluator
            // Removal, the emptiness check and stopTracking run under the tracker's lock, so a
            // concurrent add cannot slip in between the check and the stop.
            val fwp = (capturedFirst as ResultNode).tracker
            synchronized(fwp.lock) {
                val removed = fwp.listeners.remove(listener)
                // Tracking stops only when this call actually removed the listener and it was the
                // last one. With two listeners, removing one keeps tracking; removing the second
                // stops it; removing it again stops nothing.
                if (removed && fwp.listeners.isEmpty()) {
                    fwp.stopTracking()
                }
            }
            Unit
        }
        15 -> ((capturedSecond as Lazy<ViewModelStoreOwner>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: (capturedFirst as HostFragment).defaultViewModelProviderFactory
        16 -> {
            // Wrap the serializer computed for the class in a cache entry
            CacheEntry((capturedFirst as ClassCache).compute(capturedSecond as TypeReference))
        }
        17 -> {
            // Enum descriptor with one element per constant name
            val serializer = capturedSecond as EnumSerializer
            val values = serializer.values
            // The descriptor is sized to the constant count, and elements are added in the enum's
            // declaration order, so element i matches constant i.
            val descriptor: GeneratedDescriptor = EnumDescriptor(capturedFirst as String, values.size)
            for (value in values) {
                descriptor.addElement(value.name, false)
            }
            descriptor
        }
        18 -> {
            // Run the task in a transaction, then schedule the pending work
            val req = (capturedFirst as WorkManagerImpl)
            val database = req.workDatabase
            // The transaction finishes before Schedulers.schedule is called, so scheduling runs
            // only after the task's database work has returned.
            database.runInTransaction(TaskRunnable(20, req, capturedSecond as UUID))
            Schedulers.schedule(req.configuration, req.workDatabase, req.schedulers)
            Unit
        }
        19 -> {
            // Map of each element's alternative names to its index
            val sd = (capturedSecond as JsonFormat)
            val cache = sd.configuration.caseInsensitiveEnums
            val descriptor = capturedFirst as Descriptor
            var caseInsensitive = false
            // Lowercasing applies only when the configuration enables case-insensitive enums and
            // this descriptor is an enum; other descriptors keep names as written.
            if (cache && descriptor.kind == EnumKind) {
                caseInsensitive = true
            }
            NameMaps.validate(descriptor, sd)
            val resultMap = LinkedHashMap<String, Int>()
            val value = descriptor.elementCount()
            for (i in 0 until value) {
                val fieldProps = descriptor.elementAnnotations(i)
                val aliases = fieldProps.filterIsInstance<AlternativeNames>()
                // Alternative names are used only when exactly one AlternativeNames annotation is
                // present; none or several contribute nothing.
                val alias = if (aliases.size == 1) aliases[0] else null
                alias?.names?.forEach { name ->
                    NameMaps.putName(resultMap, descriptor, if (caseInsensitive) name.lowercase(Locale.ROOT) else name, i)
                }
                // The element's own name is added only in the case-insensitive path. For example,
                // an enum constant "Red" at index 0 with alternative "Crimson" maps "crimson" and
                // "red" to 0.
                val outerName = if (caseInsensitive) descriptor.elementName(i).lowercase(Locale.ROOT) else null
                if (outerName != null) {
                    NameMaps.putName(resultMap, descriptor, outerName, i)
                }
            }
            // Returns a shared empty map rather than the empty LinkedHashMap when no names were
            // collected.
            if (resultMap.isEmpty()) emptyMap<String, Int>() else resultMap
        }
        20 -> {
            // Preferences file inside the app's "datastore/" folder
            val ctx = capturedFirst as Context
            val fileName = (capturedSecond as PreferenceDataStoreSingletonDelegate).name
            // For a delegate named "settings" this resolves to
            // filesDir/datastore/settings.preferences_pb under the application context.
            File(ctx.applicationContext.filesDir, "datastore/$fileName.preferences_pb")
        }
        else -> {
            val tracker = capturedSecond as HealthTracker
            (capturedFirst as TrackerRegistry).register(tracker)
            Unit
        }
    }
}
