package app.consent;

import analytics.AnalyticsLogger;
import app.units.ThemeSettings;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;
import repository.AppRepository;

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
         case 2:
            return (T) new AnalyticsLogger(ApplicationContextModule_ProvideContextFactory.provideContext(component.storage));
         case 3:
            return (T) new ThemeSettings((AppRepository) component.mainRepositoryProvider.get());
         default:
            throw new AssertionError(index);
      }
   }
}
