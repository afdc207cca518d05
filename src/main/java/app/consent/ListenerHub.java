/*
 * Serves as the fragment-level component for thirteen fragment and dialog injector interfaces;
 * FeatureComponent's fragment builder creates it. It keeps the application and activity components
 * it was built from. The only method shown forwards the view-model factory request to the activity
 * component, so a fragment's factory uses the same fifteen keys and the same retained holder as
 * its activity.
 */
package app.consent;

import app.calculator.dialogs.RateDialogInjector;
import app.calculator.dialogs.ResultDialogInjector;
import app.calculator.fragments.BasicFragmentInjector;
import app.calculator.fragments.ConverterFragmentInjector;
import app.calculator.fragments.CurrencyFragmentInjector;
import app.calculator.fragments.FormulaFragmentInjector;
import callbacks.AgeCalculatorFragmentInjector;
import callbacks.HistoryInjectorEntry;
import app.calculator.fragments.KeypadFragmentInjector;
import app.calculator.fragments.MemoryFragmentInjector;
import app.calculator.fragments.ScientificFragmentInjector;
import app.calculator.settings.GeneralSettingsInjector;
import app.calculator.settings.ThemeSettingsInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

public final class ListenerHub implements AgeCalculatorFragmentInjector, BasicFragmentInjector, ConverterFragmentInjector, CurrencyFragmentInjector, FormulaFragmentInjector, HistoryInjectorEntry, KeypadFragmentInjector, MemoryFragmentInjector, ScientificFragmentInjector, GeneralSettingsInjector, ThemeSettingsInjector, RateDialogInjector, ResultDialogInjector,
        FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
    public final AppComponent component;
    /**
     * The activity component that created this hub; every factory request is delegated to it.
     */
    public final FeatureComponent featureComponent;

    public ListenerHub(AppComponent component, FeatureComponent featureComponent) {
        this.component = component;
        this.featureComponent = featureComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a new factory in FeatureComponent; nothing is cached here between
        // calls.
        return featureComponent.getHiltInternalFactoryFactory();
    }
}
