package hilt

import android.app.Application

import androidx.activity.ComponentActivity

import androidx.appcompat.app.AppCompatActivity

import androidx.lifecycle.ViewModelProvider

import app.consent.AppComponent
import app.consent.FeatureComponent

import app.state.SavedStateHolder

import app.viewmodel.HiltViewModelFactory

/**
 * Responsible for obtaining the generated component: for an Activity it creates the activity
 * component from the retained component, otherwise it obtains the retained component from a
 * [HiltViewModel] of the host.
 */
class ComponentManager : GeneratedComponentManager {
	/** The Activity whose component is managed */
	val host: ComponentActivity

	/** The retained [ComponentManager] for the activity component, else the host itself */
	val owner: Any
	val lock = Any()
	@Volatile var component: GeneratedComponent? = null

	/** identify whether the activity component or the retained component is managed */
	val isActivity: Boolean

	/** Constructor for the activity component */
	constructor(host: AppCompatActivity) {
		this.host  = host
		this.isActivity = true
		// The activity manager owns a separate retained manager for the same host.
		this.owner = ComponentManager(host as ComponentActivity)
	}

	/** Constructor for the retained component, owned by the host [ComponentActivity] */
	constructor(host: ComponentActivity) {
		this.host  = host
		this.isActivity = false
		this.owner = host
	}

	/** Creates the component once and returns it */
	override fun generatedComponent(): Any = when (isActivity) {
		true ->
			component ?: synchronized(lock) {
				component ?: createActivityComponent().also { component = it }
			}
		else ->
			component ?: synchronized(lock) {
				// Uses the host's ViewModelStore, so the component lives as long as the retained
				// ViewModel.
				component ?: ViewModelProvider(host, HiltViewModelFactory(owner as ComponentActivity, 1))
					.let { provider ->
						val name = HiltViewModel::class.qualifiedName
							?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
						// Same key format as ViewModelProvider's default key, so plain
						// get(HiltViewModel::class.java) returns this same instance.
						provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", HiltViewModel::class.java).component
					}
					.also { component = it }
			}
	}

	/** Create the component and return the [FeatureComponent] */
	fun createActivityComponent(): FeatureComponent {
		val activity = host as AppCompatActivity
		// Throws IllegalStateException, with a hint when the Application class is the plain
		// framework one.
		check(activity.application is GeneratedComponentManager) {
			"Hilt Activity must be attached to an @HiltAndroidApp Application. " +
					if (Application::class.java == activity.application.javaClass) {
						"Did you forget to specify your Application's class name in your " +
								"manifest's <application />'s android:name attribute?"
					} else "Found: " + activity.application.javaClass
		}
		// Valid only on the activity manager; on a retained manager owner is the activity and this
		// cast fails.
		val component = AirComponentHolder.component(ComponentBuilderEntryPoint::class.java, owner as ComponentManager) as AppComponent
		return FeatureComponent(component.singletonComponent, component.self)
	}

	/** Returns the saved state holder of the retained [HiltViewModel] */
	fun getSavedStateHolder(): SavedStateHolder {
		val retained = owner as ComponentManager
		val retainedHost = retained.host
		// retained.owner is the host activity, the same factory arguments as the retained manager
		// uses.
		val factory = HiltViewModelFactory(retained.owner as ComponentActivity, 1)
		val provider = ViewModelProvider(retainedHost.viewModelStore, factory, retainedHost.defaultViewModelCreationExtras)
		val name = HiltViewModel::class.qualifiedName
			?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
		return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$name", HiltViewModel::class.java).savedStateHolder
	}
}
