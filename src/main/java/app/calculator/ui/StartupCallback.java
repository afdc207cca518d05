/*
 * Runs when an activity's context becomes available. The first three types fill injected fields of
 * LauncherActivity, MainActivity or ThemeSelectionActivity from their generated components, and
 * any other type sets up the appcompat delegate. The owner must be an instance of the class its
 * type expects, or the cast throws ClassCastException.
 */
package app.calculator.ui;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import evdador.callbackutil.AdManager;
import com.garlano.calculator_kotlin.view.activities.LauncherActivity;
import com.garlano.calculator_kotlin.view.activities.MainActivity;
import com.garlano.calculator_kotlin.view.activities.ThemeSelectionActivity;
import repository.AppRepository;
import app.consent.AppComponent;
import app.consent.FeatureComponent;

// One listener class shared by several activities; callbackType selects which one is handled.
public final class StartupCallback implements OnContextAvailableListener {
    /**
     * 0 selects LauncherActivity, 1 MainActivity and 2 ThemeSelectionActivity; any other value
     * takes the delegate path.
     */
    public final int callbackType;
    public final AppCompatActivity owner;

    public StartupCallback(AppCompatActivity owner, int callbackType) {
        this.callbackType = callbackType;
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (this.callbackType) {
            case 0:
                LauncherActivity launcherActivity = (LauncherActivity) this.owner;
                // The injected flag limits injection to once per activity instance, so a later
                // context-available call keeps the objects already assigned.
                if (!launcherActivity.injected) {
                    launcherActivity.injected = true;
                    // For the launcher only the ad manager is assigned, through the app
                    // component's provider.
                    launcherActivity.adManager = (AdManager) ((FeatureComponent) (LauncherInjector) launcherActivity.generatedComponent()).appComponent.adManagerProvider.get();
                    return;
                }
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.owner;
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    // Both fields come from the same appComponent, each through its own provider's
                    // get call.
                    AppComponent appComponent = ((FeatureComponent) (MainInjector) mainActivity.generatedComponent()).appComponent;
                    mainActivity.repository = (AppRepository) appComponent.mainRepositoryProvider.get();
                    mainActivity.adManager = (AdManager) appComponent.adManagerProvider.get();
                    return;
                }
                return;
            case 2:
                ThemeSelectionActivity themeSelectionActivity = (ThemeSelectionActivity) this.owner;
                if (!themeSelectionActivity.injected) {
                    themeSelectionActivity.injected = true;
                    ((ThemeSelectionInjector) themeSelectionActivity.generatedComponent()).getClass();
                    return;
                }
                return;
            // Any other type restores the appcompat delegate: its view factory is installed, the
            // "androidx:appcompat" saved state is consumed and handed to its onCreate.
            default:
                AppCompatActivity compatActivity = this.owner;
                AppCompatDelegate compatDelegate = compatActivity.getDelegate();
                compatDelegate.installViewFactory();
                compatDelegate.onCreate(compatActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                return;
        }
    }
}
