/*
 * Serves as the per-activity component that ProviderHolder builds, and keeps the application
 * component and that holder. getHiltInternalFactoryFactory builds a map of fifteen view-model keys
 * and pairs it with a ViewModelComponentImpl.Builder over the same two references.
 * fragmentComponentBuilder returns builders whose build() creates a ListenerHub. That hub sends
 * its own factory request back to this class, so fragments and their activity get factories built
 * the same way.
 */
package app.consent;

import androidx.fragment.app.Fragment;
import app.calculator.ui.LauncherInjector;
import app.calculator.ui.MainInjector;
import app.calculator.ui.ThemeSelectionInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import di.ViewModelComponentImpl;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FeatureComponent implements LauncherInjector, MainInjector, ThemeSelectionInjector, ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
   public final AppComponent appComponent;
   public final ProviderHolder moduleRef;
   /**
    * Lets the anonymous fragment builder hand this outer instance to ListenerHub.
    */
   public final FeatureComponent self = this;

   public FeatureComponent(AppComponent appComponent, ProviderHolder moduleRef) {
      this.appComponent = appComponent;
      this.moduleRef = moduleRef;
   }

   // Class-name keys of the injectable view models, wrapped with the builder for their component.
   @Override
   public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // The capacity equals the number of keys added below; keep both in step when a key is added
      // or removed.
      Map<String, Boolean> builder = new LinkedHashMap<>(15);
      // Every key maps to this one TRUE value, so entries differ only by which keys are present.
      Boolean enabled = Boolean.TRUE;
      // Keys are read from KEYS by position. If that array holds fewer than fifteen entries, the
      // last puts throw ArrayIndexOutOfBoundsException. If two positions hold the same string, the
      // later put overwrites the earlier one and the map ends up smaller.
      builder.put(ViewModelComponentImpl.KEYS[0], enabled);
      builder.put(ViewModelComponentImpl.KEYS[1], enabled);
      builder.put(ViewModelComponentImpl.KEYS[2], enabled);
      builder.put(ViewModelComponentImpl.KEYS[3], enabled);
      builder.put(ViewModelComponentImpl.KEYS[4], enabled);
      builder.put(ViewModelComponentImpl.KEYS[5], enabled);
      builder.put(ViewModelComponentImpl.KEYS[6], enabled);
      builder.put(ViewModelComponentImpl.KEYS[7], enabled);
      builder.put(ViewModelComponentImpl.KEYS[8], enabled);
      builder.put(ViewModelComponentImpl.KEYS[9], enabled);
      builder.put(ViewModelComponentImpl.KEYS[10], enabled);
      builder.put(ViewModelComponentImpl.KEYS[11], enabled);
      builder.put(ViewModelComponentImpl.KEYS[12], enabled);
      builder.put(ViewModelComponentImpl.KEYS[13], enabled);
      builder.put(ViewModelComponentImpl.KEYS[14], enabled);
      // Wraps the string-keyed map so that callers look entries up by Class instead of by class
      // name.
      Map<Class<?>, Boolean> keyMap = LazyClassKeyMap.of(builder);
      ProviderHolder holder = this.moduleRef;
      AppComponent component = appComponent;
      // The builder gets the same application component and retained holder this activity
      // component holds, so view models read the app-wide cached providers.
      ViewModelComponentImpl.Builder componentBuilder = new ViewModelComponentImpl.Builder(component, holder);
      // A new map, builder and factory are made on every call; nothing here is cached between
      // calls.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keyMap, componentBuilder);
   }

   @Override
   public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder() {
         @Override
         public FragmentComponentBuilder fragment(Fragment fragment) {
            // The fragment is ignored; build() returns a ListenerHub tied only to the application
            // component and this activity component.
            return this;
         }

         @Override
         public FragmentComponent build() {
            return new ListenerHub(appComponent, self);
         }
      };
   }
}
