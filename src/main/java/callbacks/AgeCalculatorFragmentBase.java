/*
 * Hilt wiring for the age calculator fragment. On attach it wraps the host context once and builds
 * the fragment's component once, then casts it to AgeCalculatorFragmentInjector. getContext, the
 * layout inflater and the default ViewModel factory all go through that same wrapper and component
 * manager.
 */
package callbacks;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class AgeCalculatorFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Created only by initComponentManager and kept from then on. onAttach(Activity) checks its
     * activity against the new host.
     */
    public ContextWrapper componentManager;
    public boolean disableGetContext;
    /**
     * Written once under componentLock. It is volatile so a thread that reads it as non-null also
     * sees it fully built.
     */
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock = new Object();
    /**
     * Set on the first attach and never cleared, so a later reattach does not repeat the component
     * lookup.
     */
    public boolean injected = false;

    @Override
    final public void onAttach(Context context) {
        // super.onAttach(context) may itself call onAttach(Activity) when the host is an activity.
        // The injected flag limits injection to whichever path runs first.
        super.onAttach(context);
        initComponentManager();
        // Inject once, on the first attach.
        if (!injected) {
            injected = true;
            // The cast throws ClassCastException unless the component implements
            // AgeCalculatorFragmentInjector. The next cast likewise requires this to be an
            // AgeCalculatorFragment.
            AgeCalculatorFragmentInjector injectable = (AgeCalculatorFragmentInjector) generatedComponent();
            AgeCalculatorFragment fragment = (AgeCalculatorFragment) this;
            injectable.getClass();
        }
    }

    @Override
    final public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes when no wrapper exists yet or the wrapper's activity is this same activity.
        // Attaching to a different activity fails the check.
        boolean result = componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity;
        Preconditions.checkState(result, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        if (!injected) {
            injected = true;
            AgeCalculatorFragmentInjector injectable = (AgeCalculatorFragmentInjector) generatedComponent();
            AgeCalculatorFragment fragment = (AgeCalculatorFragment) this;
            injectable.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked test avoids the lock once the manager exists, and
        // the locked test stops two threads from building two managers.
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
            // Reads super.getContext() rather than getContext(), since the override below calls
            // back into this method.
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before the first attach disableGetContext is still false, so an unattached fragment
        // reports null. After attach, it keeps returning the wrapper only when that flag is set.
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
        // Views inflated through the returned inflater get a context wrapped for this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
