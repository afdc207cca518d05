/*
 * Creates the app's view models for Hilt's view model factory. The Builder gathers the singleton
 * component, the activity-retained holder and a SavedStateHandle, and build makes one component
 * from them. getHiltViewModelMap maps each name in KEYS to a ViewModelProvider holding that name's
 * index. The provider's switch then builds the view model from the singleton component's
 * providers. The order of KEYS and the switch cases must match, because the index is the only link
 * between a name and its constructor.
 */
package di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import app.calculator.AgeCalculatorViewModel;
import app.calculator.CurrencyConverterViewModel;
import app.calculator.TaxCalculatorViewModel;
import app.calculator.UnitConverterViewModel;
import app.calculator.UnitsConverterUiState;
import app.settings.AppSettings;
import app.units.TaxCalculatorDataSource;
import app.units.UnitConverter;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import analytics.AnalyticsLogger;
import app.calculator.PrecisionSettingsViewModel;
import app.calculator.HistoryUiState;
import analytics.AnalyticsLogger;
import app.calculator.ConverterViewModel;
import app.calculator.RaterViewModel;
import analytics.AnalyticsLogger;
import app.calculator.RepositoryViewModel;
import app.calculator.SettingsViewModel;
import app.calculator.SplashViewModel;
import app.calculator.SettingsViewModel;
import app.calculator.SettingsViewModel2;
import app.consent.AppComponent;
import app.consent.ProviderHolder;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import evdador.callbackutil.AdManager;
import rating.RateController;
import tracking.UsageTracker;
import viewmodels.CalculatorViewModel;
import repository.AppRepository;

/**
 * The view model component (the form of the generated Hilt code): one provider per injectable view
 * model, keyed by the view model's class name.
 */
public final class ViewModelComponentImpl implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    /**
     * Position i names the class that case i of ViewModelProvider.get builds: 15 names, indices 0
     * to 14. A new view model needs its name appended here and a case with the new index;
     * reordering would hand out the wrong view model.
     */
    public static final String[] KEYS = {
            "app.calculator.SettingsViewModel", "app.calculator.SplashViewModel", "viewmodels.CalculatorViewModel",
            "app.calculator.ConverterViewModel", "app.calculator.RepositoryViewModel", "app.calculator.TaxCalculatorViewModel",
            "app.calculator.UnitConverterViewModel", "app.calculator.CurrencyConverterViewModel",
            "app.calculator.AgeCalculatorViewModel", "app.calculator.RaterViewModel",
            "app.calculator.PrecisionSettingsViewModel", "app.calculator.RoundingSettingsViewModel",
            "app.calculator.SettingsViewModel2", "app.calculator.HistoryUiState", "app.calculator.UnitsConverterUiState"};

    public final AppComponent singletonComponent;
    public final ProviderHolder activityRetainedComponent;
    /**
     * Comes from the Builder and stays null if savedStateHandle was never called there; only
     * UnitConverterViewModel (case 6) receives it.
     */
    public final SavedStateHandle savedStateHandle;

    public ViewModelComponentImpl(AppComponent singletonComponent, ProviderHolder activityRetainedComponent, SavedStateHandle savedStateHandle) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.savedStateHandle = savedStateHandle;
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
        // A fresh map and fresh providers are built on each call, and LinkedHashMap keeps them in
        // KEYS order.
        Map<String, javax.inject.Provider<ViewModel>> map = new LinkedHashMap<>(KEYS.length);
        for (int i = 0; i < KEYS.length; i++) {
            // Each provider holds only the index, so no view model is constructed until get is
            // called.
            map.put(KEYS[i], new ViewModelProvider(i));
        }
        // LazyClassKeyMap lets callers look providers up by Class while the keys stay class-name
        // strings. For example, CalculatorViewModel's class finds the provider with index 2.
        return LazyClassKeyMap.of(map);
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No view model here is built through assisted injection, so this map is empty.
        return Collections.emptyMap();
    }

    /**
     * Each get call builds a new view model, and nothing is cached here.
     */
    private final class ViewModelProvider implements Provider<ViewModel> {
        private final int index;

        ViewModelProvider(int index) {
            this.index = index;
        }

        @Override
        public ViewModel get() {
            // The repository is fetched before the switch for every index, so even view models
            // that take none (cases 5, 8 and 14) still call mainRepositoryProvider.
            AppRepository repository = (AppRepository) singletonComponent.mainRepositoryProvider.get();
            switch (index) {
                case 0:
                    return new SettingsViewModel(repository, (AnalyticsLogger) singletonComponent.analyticsSenderProvider.get());
                case 2:
                    // Calculator and converter take the same dependencies, but each instance gets
                    // its own new UsageTracker(10) and RateController, so no instance shares them
                    // with another.
                    return new CalculatorViewModel(repository, (AdManager) singletonComponent.adManagerProvider.get(),
                            singletonComponent.analyticsSenderProvider.get(), new UsageTracker(10), new RateController(repository),
                            singletonComponent.interstitialTriggerProvider.get());
                case 3:
                    return new ConverterViewModel(repository, (AdManager) singletonComponent.adManagerProvider.get(),
                            singletonComponent.analyticsSenderProvider.get(), new UsageTracker(10), new RateController(repository),
                            singletonComponent.interstitialTriggerProvider.get());
                // Cases match by value, so their order in the switch does not matter; case 1 is
                // SplashViewModel, as KEYS[1] is.
                case 1:
                    return new SplashViewModel((AdManager) singletonComponent.adManagerProvider.get(), repository,
                            singletonComponent.analyticsSenderProvider.get());
                case 4:
                    return new RepositoryViewModel(repository);
                case 5:
                    return new TaxCalculatorViewModel(new TaxCalculatorDataSource(), (AnalyticsLogger) singletonComponent.analyticsSenderProvider.get(), new AppSettings(), singletonComponent.interstitialTriggerProvider.get());
                case 6:
                    // The UnitConverter is built on the Application provided from the
                    // ApplicationContextModule held in singletonComponent.storage.
                    return new UnitConverterViewModel(repository, savedStateHandle, new UnitConverter(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.storage)),
                            (AnalyticsLogger) singletonComponent.analyticsSenderProvider.get(), new AppSettings(), singletonComponent.interstitialTriggerProvider.get());
                case 7:
                    return new CurrencyConverterViewModel(repository, (AnalyticsLogger) singletonComponent.analyticsSenderProvider.get(), new AppSettings(), singletonComponent.interstitialTriggerProvider.get());
                case 8:
                    return new AgeCalculatorViewModel();
                // The rounding settings of the theme sheet are PrecisionSettingsViewModel's.
                case 10:
                // Index 10 (PrecisionSettingsViewModel) and index 11 (RoundingSettingsViewModel)
                // fall through to one constructor. A lookup by RoundingSettingsViewModel's class
                // name therefore yields a PrecisionSettingsViewModel.
                case 11:
                    return new PrecisionSettingsViewModel(repository, (AnalyticsLogger) singletonComponent.analyticsSenderProvider.get());
                case 13:
                    return new HistoryUiState(repository);
                case 14:
                    return new UnitsConverterUiState();
                case 9:
                    return new RaterViewModel((AnalyticsLogger) singletonComponent.analyticsSenderProvider.get(), new RateController(repository));
                case 12:
                    return new SettingsViewModel2(repository);
                default:
                    // getHiltViewModelMap never reaches this, since its indices run 0 to 14 and
                    // each has a case. Any other index fails at once.
                    throw new AssertionError(index);
            }
        }
    }

    /** Builds a view model component for each view model the factory creates. */
    public static final class Builder implements ViewModelComponentBuilder {
        private final AppComponent singletonComponent;
        private final ProviderHolder activityRetainedComponent;
        /**
         * Not final because savedStateHandle sets it after construction; it is null until then.
         */
        private SavedStateHandle savedStateHandle;

        public Builder(AppComponent singletonComponent, ProviderHolder activityRetainedComponent) {
            this.singletonComponent = singletonComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            // Returns this so calls chain. The lifecycle is not stored, and build passes on only
            // the two components and the handle.
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Each build makes a separate component holding whichever handle was set last.
            return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, savedStateHandle);
        }
    }
}
