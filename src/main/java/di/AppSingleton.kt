package di

import app.consent.AppComponent
import android.app.Application
import dagger.hilt.android.internal.managers.ComponentSupplier
import dagger.hilt.android.internal.modules.ApplicationContextModule

/** Builds the application's singleton component (the generated Hilt code's component supplier). */
class AppSingleton(private val app: Application) : ComponentSupplier {
    override fun get(): Any = AppComponent(ApplicationContextModule(app))
}
