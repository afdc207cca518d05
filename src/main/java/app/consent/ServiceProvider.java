package app.consent;

import app.viewmodel.g_2;
import m7.c_2;
import W5.a_2;
import a1.f_2;
import a1.n_2;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

public final class ServiceProvider implements c_2 {
   public final int index;

   public ServiceProvider() {
      index = 0;
   }

   /**
    * The module argument is not stored; only the index decides what get returns.
    */
   public ServiceProvider(n_2 module, int index) {
      this.index = index;
   }

   @Override
   public final Object get() {
      // Indices 0, 1 and 2 have their own cases; any other value, negative included, falls to the
      // SessionManager branch instead of throwing.
      switch (this.index) {
         case 0:
            return new g_2();
         case 1: {
            a_2 instance = a_2.e();
            f_2.c(instance);
            return instance;
         }
         case 2: {
            RemoteConfigManager instance = RemoteConfigManager.getInstance();
            f_2.c(instance);
            return instance;
         }
         default: {
            SessionManager instance = SessionManager.getInstance();
            f_2.c(instance);
            return instance;
         }
      }
   }
}
