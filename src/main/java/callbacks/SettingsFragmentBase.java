/*
 * Hilt wiring for the settings preference screen. On attach it wraps the host context once and
 * builds the fragment's component once, then casts it to GeneralSettingsInjector. getContext, the
 * layout inflater and the default ViewModel factory all route through that single wrapper and
 * component manager.
 */
package callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import app.calculator.settings.GeneralSettingsInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import com.garlano.calculator_kotlin.view.fragments.SettingsFragment;

public abstract class SettingsFragmentBase extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
    /**
     * Created only in initComponentManager and kept afterwards. onAttach(Activity) compares its
     * activity with the new host.
     */
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public boolean disableGetContext;
    /**
     * Built once under componentLock. It is volatile so a thread seeing it non-null also sees a
     * complete object.
     */
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock = new Object();
    /**
     * Set on the first attach and never reset, so reattaching does not repeat the lookup.
     */
    public boolean injected = false;

    @Override
    final public void onAttach(Context context) {
        // super.onAttach(context) may call onAttach(Activity) when the host is an activity. The
        // flag makes only the first path inject.
        super.onAttach(context);
        initComponentManager();
        // Inject once, on the first attach.
        if (!injected) {
            injected = true;
            // Throws ClassCastException unless the component implements GeneralSettingsInjector.
            // The next line likewise requires this to be a SettingsFragment.
            GeneralSettingsInjector injectable = (GeneralSettingsInjector) generatedComponent();
            SettingsFragment fragment = (SettingsFragment) this;
            injectable.getClass();
        }
    }

    @Override
    final public void onAttach(Activity activity) {
        super.onAttach(activity);
        // True when no wrapper exists yet or it belongs to this same activity. A different
        // activity fails the check.
        boolean result = componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity;
        Preconditions.checkState(result, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injected) {
            injected = true;
            GeneralSettingsInjector injectable = (GeneralSettingsInjector) generatedComponent();
            SettingsFragment fragment = (SettingsFragment) this;
            injectable.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test skips the lock once built, and the inner test
        // keeps two threads from creating two managers.
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    public final void initComponentManager() {
        if (componentManager == null) {
            // The result is cast to FragmentContextWrapper, and super.getContext() is used because
            // the overriding getContext calls back into this method.
            componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before the first attach the flag is false, so an unattached fragment reports null. After
        // attach it returns the wrapper only if the flag is set.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a context wrapped for this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
