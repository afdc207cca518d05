/*
 * Provides a bare host activity that Hilt-injected fragments and view models accept, plus helpers
 * to show a fragment in it and drain the main looper. The activity builds its component lazily
 * from the application's component and acts as its own component manager. Its view-model factory
 * is wrapped by Hilt's default activity factory.
 */
package app.screens

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.consent.AppComponent
import app.consent.FeatureComponent
import app.consent.ProviderHolder
import com.garlano.calculator_kotlin.R
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A plain FragmentActivity that is a Hilt activity by hand: the app's activity component, Hilt's view-model factory. */
class HiltHostActivity : FragmentActivity(), GeneratedComponentManagerHolder {
    /**
     * Built on first lookup, after the application exists; the application must be a generated
     * component manager whose component is an AppComponent, or the casts throw.
     */
    private val component by lazy {
        val app = (application as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        FeatureComponent(app, ProviderHolder(app))
    }

    override fun generatedComponent(): Any = component

    override fun componentManager(): GeneratedComponentManager<*> = this

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, which may restore fragments that inflate views
        // against it.
        setTheme(R.style.Theme_Calculator)
        super.onCreate(savedInstanceState)
    }

    companion object {
        /** Shows [fragment] in a new host activity and runs the main looper until it is idle. */
        fun <F : Fragment> host(fragment: F): F {
            val activity = Robolectric.buildActivity(HiltHostActivity::class.java).setup().get()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
            idle()
            return fragment
        }

        fun idle() = shadowOf(Looper.getMainLooper()).idle()
    }
}
