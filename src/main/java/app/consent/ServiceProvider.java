/*
 * Returns one of four objects, chosen by the index fixed when the provider is constructed. Index 0
 * creates a new RetainedLifecycleImpl. Indexes 1 and 2 return the Firebase Performance
 * ConfigResolver and RemoteConfigManager instances. Any other index returns the SessionManager
 * instance.
 */
package app.consent;

import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ServiceProvider implements Provider<Object> {
   public final int index;

   public ServiceProvider() {
      index = 0;
   }

   /**
    * The module argument is not stored; only the index affects get().
    */
   public ServiceProvider(Object module, int index) {
      this.index = index;
   }

   @Override
   public final Object get() {
      // For example, index 7, or any negative index, matches no case and falls through to default,
      // which returns SessionManager.
      switch (this.index) {
         case 0:
            return new RetainedLifecycleImpl();
         case 1: {
            ConfigResolver instance = ConfigResolver.getInstance();
            // Throws if getInstance returns null, so a consumer never receives null.
            Preconditions.checkNotNullFromProvides(instance);
            return instance;
         }
         case 2: {
            RemoteConfigManager instance = RemoteConfigManager.getInstance();
            Preconditions.checkNotNullFromProvides(instance);
            return instance;
         }
         default: {
            SessionManager instance = SessionManager.getInstance();
            Preconditions.checkNotNullFromProvides(instance);
            return instance;
         }
      }
   }
}
