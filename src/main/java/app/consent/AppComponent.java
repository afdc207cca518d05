/*
 * Holds the application-wide object graph. The constructor wraps nine SingletonProvider instances,
 * each given a numeric index, in DoubleCheck, so each binding is created on first use and then
 * cached for the life of this component. retainedComponentBuilder hands out builders whose build()
 * creates a ProviderHolder. From that holder come FeatureComponent and then ListenerHub, and each
 * of them keeps a reference to this same instance.
 */
package app.consent;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import rules.InterstitialTrigger;
import analytics.AnalyticsLogger;
import app.units.ThemeSettings;
import repository.AppRepository;
import java.util.Collections;
import java.util.Set;

public final class AppComponent implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {
   /**
    * Lets the anonymous builder below pass the outer component to ProviderHolder without writing
    * AppComponent.this.
    */
   public final AppComponent self = this;
   /**
    * Stored as given and passed to no provider in this class.
    */
   public final ApplicationContextModule storage;
   public final Provider<AppRepository> mainRepositoryProvider;
   public final Provider<AnalyticsLogger> analyticsSenderProvider;
   public final Provider<ThemeSettings> hapticFeedbackDataSourceProvider;
   public final Provider<InterstitialTrigger> interstitialTriggerProvider;
   public final Provider adManagerProvider;
   public final Provider factory5;
   public final Provider factory6;
   public final Provider factory7;
   public final Provider factory8;

   public AppComponent(ApplicationContextModule storage) {
      this.storage = storage;
      this.mainRepositoryProvider = DoubleCheck.provider(new SingletonProvider<AppRepository>(this, 0));
      this.analyticsSenderProvider = DoubleCheck.provider(new SingletonProvider<AnalyticsLogger>(this, 2));
      this.hapticFeedbackDataSourceProvider = DoubleCheck.provider(new SingletonProvider<ThemeSettings>(this, 3));
      this.interstitialTriggerProvider = DoubleCheck.provider(new SingletonProvider<InterstitialTrigger>(this, 4));
      // The indices are not in field order: the repository field uses 0, analytics 2, theme
      // settings 3, interstitial trigger 4, and this untyped field uses 1, so match fields to
      // providers by the number, not by position.
      this.adManagerProvider = DoubleCheck.provider(new SingletonProvider(this, 1));
      // The untyped fields take indices 5 to 8 in order, so every index from 0 to 8 is used
      // exactly once.
      this.factory5 = DoubleCheck.provider(new SingletonProvider(this, 5));
      this.factory6 = DoubleCheck.provider(new SingletonProvider(this, 6));
      this.factory7 = DoubleCheck.provider(new SingletonProvider(this, 7));
      this.factory8 = DoubleCheck.provider(new SingletonProvider(this, 8));
   }

   @Override
   public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilder() {
         @Override
         public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
            // The holder is accepted and dropped; the builder keeps no state, so build() gives the
            // same kind of result whether or not this is called.
            return this;
         }

         @Override
         public ActivityRetainedComponent build() {
            // Each build() makes a new ProviderHolder, but every holder reads the same cached
            // providers above.
            return new ProviderHolder(self);
         }
      };
   }

   // No module disables the fragment getContext fix.
   @Override
   public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
   }
}
