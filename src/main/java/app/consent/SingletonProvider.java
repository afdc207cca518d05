/*
 * Builds the app-wide objects: get switches on the index fixed at construction and creates a new
 * instance on each call, drawing the context from the component's storage and other objects from
 * its providers.
 */
package app.consent;

import analytics.AnalyticsLogger;
import android.app.Application;
import evdador.callbackutil.AdManager;
import app.ads2.AdsManager;
import com.garlano.calculator_kotlin.MyCalculatorApp;
import app.units.ThemeSettings;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;
import kotlin.Unit;
import remoteconfig.RemoteConfig;
import repository.AppRepository;
import rules.InterstitialTrigger;

/**
 * The singleton component's providers, told apart by index (the form of the generated Hilt code).
 */
public final class SingletonProvider<T> implements Provider<T> {
   public final AppComponent component;
   public final int index;

   public SingletonProvider(AppComponent component, int index) {
      this.component = component;
      this.index = index;
   }

   @SuppressWarnings("unchecked")
   @Override
   public T get() {
      switch (index) {
         case 0:
            return (T) new AppRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.storage));
         case 1: {
            Application app = (Application) ApplicationContextModule_ProvideContextFactory.provideContext(component.storage);
            // The supplier given here always answers true; the use case is set after construction,
            // so the constructor cannot use it, and the cast below throws if the application is
            // not MyCalculatorApp.
            AdManager adManager = new AdManager(app, () -> true, component.analyticsSenderProvider.get());
            // Members injection: the ad manager's use case.
            adManager.mAdsUseCase = new AdsManager((MyCalculatorApp) app);
            return (T) adManager;
         }
         case 2:
            return (T) new AnalyticsLogger(ApplicationContextModule_ProvideContextFactory.provideContext(component.storage));
         case 3:
            // The repository provider's result is untyped here, hence the cast.
            return (T) new ThemeSettings((AppRepository) component.mainRepositoryProvider.get());
         // The ad manager is fetched inside the callback on each action, not when the trigger is
         // built; returning Unit.INSTANCE satisfies the Kotlin function type.
         case 4:
            // The one app-wide interstitial trigger: its requests go to the ad manager.
            return (T) new InterstitialTrigger(RemoteConfig.create(), action -> {
               ((AdManager) component.adManagerProvider.get()).postAdAction(action);
               return Unit.INSTANCE;
            });
         default:
            // An index outside 0 to 4 fails at once, with the index as the message.
            throw new AssertionError(index);
      }
   }
}
