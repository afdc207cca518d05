package app.database

import android.app.Application
import androidx.lifecycle.g0_2
import androidx.lifecycle.t0_2
import app.AdFactory
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.HistoryBottomSheetFragment
import com.garlano.calculator_kotlin.view.fragments.bottomsheet.ThemeSelectionBottomSheetFragment
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.firebase.analytics.FirebaseAnalytics
import app.cmp.ConsentChoice
import constraints.ConstraintState
import datastore.FileDataStore
import descriptorbuilders.DescriptorBuilders
import descriptors.ContextualDescriptor
import descriptors.Descriptor
import descriptors.DescriptorImpl
import descriptors.ObjectKind
import descriptors.OpenPolymorphicKind
import app.currency.dialog.OwnerStoreProvider
import entries.Entry
import flows.DataStream
import holders.ProviderArgs
import app.calculator.callbacks.ThemeUpdateLambda
import preferences.FileProducer
import providers.Factories
import callbacks.AgeCalculatorOwnerSupplier
import callbacks.CurrencyOwnerSupplier
import callbacks.HistoryStoreSupplier
import callbacks.ScientificActivityProvider
import callbacks.SettingsFragmentOwnerSupplier
import screens.StoreOwnerSupplier
import callbacks.UnitConverterOwnerSupplier
import callbacks.VatFragmentOwnerSupplier
import serialinternal.DescriptorHashing
import serialinternal.ObjectTypeSerializer
import serializers.PolymorphicTypeSerializer
import bottomsheet.ViewModelStoreSupplier
import sqlite.DatabaseRefHolder
import sqlite.OpenHelper
import sqlite.OpenHelperConfig
import ads.banner.BannerTask
import workimpl.SchedulerRunner
import workimpl.WorkManagerCore
import java.io.File
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda

// Each kind selects one of several small suppliers sharing this class.
class SwitchingSupplier(@JvmField val source: Any, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {
    /**
     * This constructor uses kind 29, which has no branch of its own and goes to the else branch.
     */
    constructor(f: () -> Any?) : this(f, 29)

    /**
     * Each call recomputes its value. Kind 26 registers the file again on every call, so a second
     * call throws.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> return (source as SharedSQLiteStatement).createStatement()
            1 -> {
                val consent = source as ConsentChoice
                // Consent is read once, before the SDK is updated, so the flag and the string it
                // gets come from the same state.
                val v = consent.isAdsAllowed()
                val data = consent.tcString()
                if (v) {
                    InneractiveAdManager.setGdprConsent(true)
                    InneractiveAdManager.setGdprConsentString(data)
                } else {
                    // Without consent, any previously set consent string is removed rather than
                    // kept.
                    InneractiveAdManager.clearGdprConsentData()
                }
                return Unit
            }
            2 -> {
                val config = source as OpenHelperConfig
                // A null name cannot be resolved against a directory, so it is passed through
                // unchanged. The no-backup path is used only when a name exists and the flag is
                // set.
                return if (config.name == null || !config.useNoBackupDirectory) {
                    OpenHelper(config.context, config.name, DatabaseRefHolder(), config.callback, config.allowDataLossOnRecovery).also {
                        it.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                    }
                } else {
                    OpenHelper(
                        config.context,
                        File(config.context.getNoBackupFilesDir(), config.name).getAbsolutePath(),
                        DatabaseRefHolder(),
                        config.callback,
                        config.allowDataLossOnRecovery,
                    ).also {
                        it.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled)
                    }
                }
            }
            3 -> return FirebaseAnalytics.getInstance((source as AdFactory).context as Application)
            4 -> return Factories.create((source as ProviderArgs).argument)
            5 -> {
                return true
            }
            6 -> return (source as UnitConverterOwnerSupplier).invoke()
            7 -> return (source as AgeCalculatorOwnerSupplier).invoke()
            8 -> return (source as VatFragmentOwnerSupplier).invoke()
            9 -> return (source as CurrencyOwnerSupplier).invoke()
            10 -> return (source as HistoryStoreSupplier).invoke()
            11 -> return (source as ScientificActivityProvider).invoke()
            12 -> return (source as SettingsFragmentOwnerSupplier).invoke()
            13 -> return (source as StoreOwnerSupplier).invoke()
            // The result has one null slot per stream, e.g. 3 streams give an array of 3 nulls.
            14 -> return arrayOfNulls<ConstraintState>((source as Array<DataStream>).size)
            15 -> return source as HistoryBottomSheetFragment?
            16 -> return (source as SwitchingSupplier).invoke()
            17 -> return source as ThemeSelectionBottomSheetFragment?
            18 -> return (source as SwitchingSupplier).invoke()
            19 -> return (source as ViewModelStoreSupplier).invoke()
            20 -> return ContextualDescriptor(
                DescriptorBuilders.buildDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    OpenPolymorphicKind.INSTANCE,
                    arrayOf<Descriptor>(),
                    ThemeUpdateLambda(source as PolymorphicTypeSerializer, 10),
                ),
                (source as PolymorphicTypeSerializer).baseClass,
            )
            // Only the first entry is resolved. An empty list throws IndexOutOfBoundsException.
            21 -> return ((source as ArrayList<*>)[0] as Entry).resolve()

            22 -> return (source as OwnerStoreProvider).invoke()
            // The hash covers both the descriptor and its type parameter descriptors.
            23 -> return DescriptorHashing.hashCodeOf(source as DescriptorImpl, (source as DescriptorImpl).typeParameterDescriptors)
            24 -> return DescriptorBuilders.buildDescriptor("kotlin.Unit", ObjectKind.INSTANCE, arrayOf<Descriptor>(), ThemeUpdateLambda(source as ObjectTypeSerializer, 14))
            25 -> return g0_2.h(source as t0_2)
            26 -> {
                // The lock covers both the check and the add, so two stores racing for one path
                // cannot both register it.
                val file = ((source as FileDataStore).produceFile as () -> Any?).invoke() as File
                val absolutePath = file.getAbsolutePath()
                synchronized(FileDataStore.activeFilesLock) {
                    // Paths are compared in absolute form, so two relative spellings of the same
                    // file still collide.
                    val contains = FileDataStore.activeFiles.contains(absolutePath)
                    if (contains) {
                        throw IllegalStateException(
                            "There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).",
                        )
                    }
                    FileDataStore.activeFiles.add(absolutePath)
                }
                return file
            }
            27 -> {
                val checkClient = source as WorkManagerCore
                // Scheduling starts only after the transaction has returned.
                checkClient.workDatabase.runInTransaction(BannerTask(21, checkClient.workDatabase, checkClient))
                SchedulerRunner.schedule(checkClient.configuration, checkClient.workDatabase, checkClient.schedulers)
                return Unit
            }
            28 -> {
                val file2 = (source as FileProducer).invoke() as File
                val path = file2.getName()
                // The text after the last dot is compared. "a.preferences_pb" passes, while "a.pb"
                // and a name without a dot (which gives "") throw.
                val str = path.substringAfterLast('.', "")
                if (str == "preferences_pb") {
                    return file2
                }
                throw IllegalStateException(
                    "File extension for file: " + file2 + " does not match required extension for Preferences file: preferences_pb",
                )
            }
            else -> {
                try {
                    return (source as () -> List<*>?).invoke()
                } catch (e: SSLPeerUnverifiedException) {
                    return emptyList<Any?>()
                }
            }
        }
    }
}
