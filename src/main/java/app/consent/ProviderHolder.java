package app.consent;

import m7.c_2;

public final class ProviderHolder implements j7.a_2, j7.e_2, l7.a_2 {
    public final AppComponent component;
    public final ProviderHolder self = this;
    public final c_2 provider;

    public ProviderHolder(AppComponent component) {
        this.component = component;
        // The provider always uses index 0, created once per holder.
        provider = m7.a_2.a(new ServiceProvider());
    }
}
