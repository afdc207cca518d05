package callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.garlano.calculator_kotlin.view.fragments.AgeCalculatorFragment;

/**
 * Hilt base for AgeCalculatorFragment. It lazily builds its component holder and context wrapper,
 * and injects at most once per instance.
 */
public abstract class AgeCalculatorFragmentBase extends Fragment implements l7.b_2 {
    public j7.h_2 componentManager;
    public boolean disableGetContext;
    public volatile j7.f_2 componentHolder;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    final public void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        // Inject once, on the first attach.
        if (!injected) {
            injected = true;
            AgeCalculatorFragmentInjector injectable = (AgeCalculatorFragmentInjector) c();
            AgeCalculatorFragment fragment = (AgeCalculatorFragment) this;
            // getClass() throws NullPointerException if c() returned null. The casts throw if the
            // component or this fragment has another type.
            injectable.getClass();
        }
    }

    @Override
    final public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The first attach always passes because no manager exists yet. Any later attach must come
        // from the same activity.
        boolean result = componentManager == null || j7.f_2.b(componentManager) == activity;
        M3.j.c(result, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        // Both overloads can run for one attach, since Fragment.onAttach(Context) calls
        // onAttach(Activity); the flag keeps injection to one pass.
        if (!injected) {
            injected = true;
            AgeCalculatorFragmentInjector injectable = (AgeCalculatorFragmentInjector) c();
            AgeCalculatorFragment fragment = (AgeCalculatorFragment) this;
            injectable.getClass();
        }
    }

    @Override
    public final Object c() {
        // Double-checked locking: the volatile holder and componentLock ensure only one holder is
        // built and other threads see it fully constructed.
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new j7.f_2(this);
                }
            }
        }
        return componentHolder.c();
    }

    public final void initComponentManager() {
        if (componentManager == null) {
            componentManager = new j7.h_2(super.getContext(), this);
            disableGetContext = L3.d_2.j(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null when there is no host context unless the flag set during init says
        // otherwise. Callers otherwise get the wrapper, never the raw host context.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return u5.l0_2.i(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(new j7.h_2(inflater, this));
    }
}
