/*
 * Creates view models for ViewModelProvider in one of three ways, chosen by kind, so one factory
 * class serves several call sites. In the component path, a fresh view model component is built
 * from the builder's components plus a SavedStateHandle taken from the extras. The requested class
 * is then resolved either through a map of providers keyed by class name or through an assisted
 * factory driven by a creation callback found in the extras. The other two paths build an
 * activity-retained component from the application's singleton component, or match the class
 * against a copy of an initializer array.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer

import builders.ViewModelComponentBuilder

import c5.J_2

import d.m_2

import di.ActivityRetainedComponentImpl
import di.SingletonComponentImpl
import di.ViewModelComponentImpl

import app.viewmodel.e_2
import app.viewmodel.f_2
import app.viewmodel.g_2

import java.io.Closeable
import java.util.Arrays

/**
 * View model factory whose behaviour depends on [kind]: 0 creates view models through the
 * view model component built from [target], 1 creates the activity-retained component view
 * model for the activity in [target], and any other value looks the class up in the
 * initializers held in [target].
 */
class AppViewModelFactory(
    val target: Any,
    val kind: Int
) : ViewModelProvider.Factory {

    /**
     * Fixes kind at 2, so create takes the else branch, which casts target back to this
     * initializer array.
     */
    constructor(initializers: Array<ViewModelInitializer<*>>) : this(initializers, 2)

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        when (kind) {
            0 -> {
                // The a method of this object is registered as a Closeable below, so it runs when
                // the view model is cleared.
                val lifecycle = g_2()
                val builder = target as ViewModelComponentBuilder
                // createSavedStateHandle needs the saved-state registry owner and view model store
                // owner in extras and throws when they are missing.
                val savedStateHandle = extras.createSavedStateHandle()
                // A new component is built for every create call.
                val component = ViewModelComponentImpl(
                    builder.singletonComponent as SingletonComponentImpl,
                    builder.activityRetainedComponent as ActivityRetainedComponentImpl,
                    savedStateHandle
                )
                val entryPoint = E1.a_2.h(e_2::class.java, component) as ViewModelComponentImpl
                e5.a_2.b(14, "expectedSize")
                // The keys are compared with modelClass.name at the lookup below, so each must
                // equal a view model's fully qualified class name exactly.
                val mapBuilder = D1.v_2(14)
                mapBuilder.f("Y2.g", entryPoint.firstViewModelProvider)
                mapBuilder.f("Y2.h", entryPoint.secondViewModelProvider)
                mapBuilder.f("Y2.l", entryPoint.thirdViewModelProvider)
                mapBuilder.f("Y2.s", entryPoint.fourthViewModelProvider)
                mapBuilder.f("Y2.B", entryPoint.fifthViewModelProvider)
                mapBuilder.f("Y2.I", entryPoint.sixthViewModelProvider)
                mapBuilder.f("Y2.K", entryPoint.seventhViewModelProvider)
                mapBuilder.f("Y2.X", entryPoint.eighthViewModelProvider)
                mapBuilder.f("Y2.c0", entryPoint.ninthViewModelProvider)
                mapBuilder.f("Y2.d0", entryPoint.tenthViewModelProvider)
                mapBuilder.f("Y2.h0", entryPoint.eleventhViewModelProvider)
                mapBuilder.f("Y2.l0", entryPoint.twelfthViewModelProvider)
                mapBuilder.f("Y2.r0", entryPoint.thirteenthViewModelProvider)
                mapBuilder.f("Y2.s0", entryPoint.fourteenthViewModelProvider)
                // A class absent from the map gives null here, which is accepted only when an
                // assisted factory exists for it.
                val provider = mapBuilder.b().get(modelClass.name) as o7.a_2?
                val creationCallback = extras[f_2.d] as ((Any?) -> Any?)?
                E1.a_2.h(e_2::class.java, component)
                // The checks below accept exactly two cases: a map provider with no callback, or
                // an assisted factory with a callback. For example, a class found in both tables
                // fails with AssertionError.
                val assistedFactory = J_2.i.get(modelClass)
                val viewModel: ViewModel
                if (assistedFactory == null) {
                    if (creationCallback != null) {
                        throw IllegalStateException(
                            "Found creation callback but class " + modelClass.name +
                                " does not have an assisted factory specified in @HiltViewModel."
                        )
                    }
                    if (provider == null) {
                        throw IllegalStateException(
                            "Expected the @HiltViewModel-annotated class " + modelClass.name +
                                " to be available in the multi-binding of @HiltViewModelMap but none was found."
                        )
                    }
                    viewModel = provider.get() as ViewModel
                } else {
                    if (provider != null) {
                        throw AssertionError(
                            "Found the @HiltViewModel-annotated class " + modelClass.name +
                                " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
                        )
                    }
                    if (creationCallback == null) {
                        throw IllegalStateException(
                            "Found @HiltViewModel-annotated class " + modelClass.name +
                                " using @AssistedInject but no creation callback was provided in CreationExtras."
                        )
                    }
                    // The callback receives the assisted factory, and its result is cast without a
                    // check, so a value that is not a ViewModel fails here with
                    // ClassCastException.
                    viewModel = creationCallback.invoke(assistedFactory) as ViewModel
                }
                // addCloseable closes this when the view model is cleared, which invokes
                // lifecycle.a.
                val closeable = Closeable(lifecycle::a)
                viewModel.addCloseable(closeable)
                return viewModel as T
            }
            1 -> {
                val holder = Q0.q_2()
                holder.b = extras
                // This branch needs target to be an m_2; its application context is used to locate
                // the singleton component.
                val singletonComponent = (E1.a_2.h(
                    j7.c_2::class.java,
                    e5.a_2.f((target as m_2).applicationContext)
                ) as SingletonComponentImpl).singletonComponent
                // Built fresh on each call, so no activity-retained component from an earlier call
                // is reused.
                val activityRetainedComponent = ActivityRetainedComponentImpl(singletonComponent)
                return j7.d_2(activityRetainedComponent, holder) as T
            }
            else -> {
                val kClass = modelClass.kotlin
                val initializers = target as Array<ViewModelInitializer<*>>
                val copies = Arrays.copyOf(initializers, initializers.size)
                var viewModel: ViewModel? = null
                var match: ViewModelInitializer<*>? = null
                // The first initializer whose clazz equals the requested KClass wins, and any
                // later entry for the same class is ignored.
                for (initializer in copies) {
                    if (initializer.clazz == kClass) {
                        match = initializer
                        break
                    }
                }
                if (match != null) {
                    // When a match exists, the view model is produced by t0.h_2.g from the extras;
                    // a null result falls through to the same exception as a missing initializer.
                    viewModel = t0.h_2.g.invoke(extras) as ViewModel?
                }
                if (viewModel == null) {
                    // For example, asking for a class with no entry in the array ends here;
                    // qualifiedName is null for local or anonymous classes, so the message then
                    // shows null.
                    throw IllegalArgumentException(
                        "No initializer set for given class " + kClass.qualifiedName
                    )
                }
                return viewModel as T
            }
        }
    }
}
