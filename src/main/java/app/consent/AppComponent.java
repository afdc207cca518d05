package app.consent;

import Y5.b_2;
import m7.c_2;

public final class AppComponent implements CalculatorAppInjector, g7.a_2, j7.c_2, l7.a_2 {
   public final AppComponent self = this;
   public final b_2 config;
   public final n1.c_2 storage;
   public final V4.e_2 network;
   public final c_2 factory0;
   public final c_2 factory1;
   public final c_2 factory2;
   public final c_2 factory3;
   public final c_2 factory4;
   public final c_2 factory5;
   public final c_2 factory6;
   public final c_2 factory7;
   public final c_2 factory8;

   /**
    * The three arguments are kept as given, and each of the nine providers below captures this
    * component.
    */
   public AppComponent(n1.c_2 storage, V4.e_2 network, b_2 config) {
      this.config = config;
      this.storage = storage;
      this.network = network;
      this.factory0 = m7.a_2.a(new SingletonProvider(this, 0));
      // Field numbers and provider indices do not line up: factory1 uses index 2 and factory4 uses
      // index 1, so match providers by index rather than by field name.
      this.factory1 = m7.a_2.a(new SingletonProvider(this, 2));
      this.factory2 = m7.a_2.a(new SingletonProvider(this, 3));
      this.factory3 = m7.a_2.a(new SingletonProvider(this, 4));
      this.factory4 = m7.a_2.a(new SingletonProvider(this, 1));
      this.factory5 = m7.a_2.a(new SingletonProvider(this, 5));
      this.factory6 = m7.a_2.a(new SingletonProvider(this, 6));
      this.factory7 = m7.a_2.a(new SingletonProvider(this, 7));
      this.factory8 = m7.a_2.a(new SingletonProvider(this, 8));
   }
}
