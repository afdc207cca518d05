package app.calculator.ui

import com.garlano.calculator_kotlin.view.activities.MainActivity
import kotlin.jvm.internal.Lambda
import services.AppServices

/**
 * Lambda bodies bound to a [MainActivity]: a client refresh and the activity's
 * view-model factory, store and creation extras.
 */
internal class ActivityProviderCallback(
    private val activity: MainActivity,
    private val id: Int,
) : Lambda<Any>(0), () -> Any {

    /**
     * Id 0 refreshes the client and returns Unit; 1, 2 and any other id return the factory, store
     * and creation extras, read fresh on each call.
     */
    override fun invoke(): Any {
        val b = activity
        return when (id) {
            0 -> {
                AppServices.getInstance().client().refreshClient(false, b)
                Unit
            }
            1 -> b.defaultViewModelProviderFactory
            2 -> b.viewModelStore
            else -> b.defaultViewModelCreationExtras
        }
    }
}
