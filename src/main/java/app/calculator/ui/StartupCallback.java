package app.calculator.ui;

import activity.ComponentHost;
import evdador.callbackutil.AdManager;
import appcompat.CompatActivity;
import appcompat.CompatDelegate;
import com.garlano.calculator_kotlin.view.activities.LauncherActivity;
import com.garlano.calculator_kotlin.view.activities.MainActivity;
import com.garlano.calculator_kotlin.view.activities.ThemeSelectionActivity;
import contextaware.ContextReadyListener;
import data.AppRepository;
import app.consent.AppComponent;
import app.consent.FeatureComponent;

// One listener class shared by several activities; callbackType selects which one is handled.
public final class StartupCallback implements ContextReadyListener {
    public final int callbackType;
    public final CompatActivity owner;

    public StartupCallback(CompatActivity owner, int callbackType) {
        this.callbackType = callbackType;
        this.owner = owner;
    }

    @Override
    public final void injectDependencies(ComponentHost componentHost) {
        // callbackType 0, 1 and 2 must match the owner's class (LauncherActivity, MainActivity,
        // ThemeSelectionActivity), or the cast below throws ClassCastException.
        switch (this.callbackType) {
            case 0:
                LauncherActivity launcherActivity = (LauncherActivity) this.owner;
                // isComponentInjected makes injection run once per activity; later calls leave the
                // fields alone.
                if (!launcherActivity.isComponentInjected) {
                    launcherActivity.isComponentInjected = true;
                    launcherActivity.adManager = (AdManager) ((FeatureComponent) (LauncherInjector) launcherActivity.getComponent()).appComponent.adManagerProvider.get();
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.owner;
                if (!mainActivity.isComponentInjected) {
                    mainActivity.isComponentInjected = true;
                    AppComponent appComponent = ((FeatureComponent) (MainInjector) mainActivity.getComponent()).appComponent;
                    mainActivity.repository = (AppRepository) appComponent.repositoryProvider.get();
                    mainActivity.adManager = (AdManager) appComponent.adManagerProvider.get();
                    return;
                }
                return;
            case 2:
                ThemeSelectionActivity themeSelectionActivity = (ThemeSelectionActivity) this.owner;
                if (!themeSelectionActivity.isComponentInjected) {
                    themeSelectionActivity.isComponentInjected = true;
                    ((ThemeSelectionInjector) themeSelectionActivity.getComponent()).getClass();
                    return;
                }
                return;
            // Any other type restores the appcompat delegate: setup begins, the
            // "androidx:appcompat" saved state is consumed, then setup finishes.
            default:
                CompatActivity compatActivity = this.owner;
                CompatDelegate compatDelegate = compatActivity.getCompatDelegate();
                compatDelegate.beginSetup();
                compatActivity.getSavedStateRegistry().consumeRestoredState("androidx:appcompat");
                compatDelegate.finishSetup();
                return;
        }
    }
}
