package app.consent;

import app.calculator.ui.CalculatorActivityInjector;
import app.calculator.ui.HistoryActivityInjector;
import app.calculator.ui.SettingsActivityInjector;
import c5.J_2;
import D1.v_2;

/**
 * Built from one app component and one provider holder, both fixed at construction and exposed as
 * public fields.
 */
public final class FeatureComponent implements CalculatorActivityInjector, HistoryActivityInjector, SettingsActivityInjector, i7.a_2, j7.g_2, l7.a_2 {
   public final AppComponent appComponent;
   public final ProviderHolder moduleRef;
   public final FeatureComponent self = this;

   public FeatureComponent(AppComponent appComponent, ProviderHolder moduleRef) {
      this.appComponent = appComponent;
      this.moduleRef = moduleRef;
   }

   // Class-name keys of the injectable view models, wrapped with the builder for their component.
   public final a1.e_2 createRegistry() {
      e5.a_2.b(14, "expectedSize");
      // The capacity 14, here and in the check above, equals the number of keys added below; keep
      // all three in step when a key is added or removed.
      v_2 builder = new v_2(14);
      Boolean enabled = Boolean.TRUE;
      // Every key maps to the same TRUE value, so only the set of keys carries meaning.
      builder.f("Y2.g", enabled);
      builder.f("Y2.h", enabled);
      builder.f("Y2.l", enabled);
      builder.f("Y2.s", enabled);
      builder.f("Y2.B", enabled);
      builder.f("Y2.I", enabled);
      builder.f("Y2.K", enabled);
      builder.f("Y2.X", enabled);
      builder.f("Y2.c0", enabled);
      builder.f("Y2.d0", enabled);
      builder.f("Y2.h0", enabled);
      builder.f("Y2.l0", enabled);
      builder.f("Y2.r0", enabled);
      builder.f("Y2.s0", enabled);
      J_2 keys = builder.b();
      m7.b_2 keyMap = new m7.b_2(keys);
      ProviderHolder holder = this.moduleRef;
      AppComponent component = appComponent;
      // A new builder and registry are made on each call; nothing is cached between calls.
      a1.e_2 componentBuilder = new a1.e_2(5, component, holder);
      return new a1.e_2(15, keyMap, componentBuilder);
   }
}
