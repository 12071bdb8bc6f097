/*
 * Gives a Fragment member injection from a Hilt fragment component, with a context wrapper bound
 * to that component. On attach the wrapper is built if absent, and then EnterFragmentInjector
 * injects this instance once. getContext and the layout inflater use the wrapper, while the
 * component manager is built lazily under componentLock and reused by every generatedComponent
 * call.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base class for Android Fragments that need Hilt DI; injects into EnterFragment.
 */
public abstract class HiltEnterFragment extends Fragment implements GeneratedComponentManager {

    /**
     * Taken from the FragmentGetContextFix flag when the wrapper is made; when true, getContext
     * still returns the wrapper after the host context has become null.
     */
    public boolean contextChecked;
    /**
     * Made once from the host context and kept for the life of the instance.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the double-checked creation hands a fully built manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper ctx = this.contextWrapper;
        // Attaching again is only allowed to the activity the existing wrapper belongs to; any
        // other activity raises IllegalStateException.
        Preconditions.checkState(
                ctx == null || FragmentComponentManager.findActivity(ctx) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is set up before injection so injected code sees the fragment's context.
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Guarded by the null check and the injected flag, so repeated attaches are harmless.
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone receive a context that wraps this fragment.
        return superInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The outer test avoids locking once the manager exists, and the inner test prevents two
        // threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the framework default, which serves as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach, since contextChecked starts out false.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    public final void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectIfNeeded() {
        // The flag goes up before injecting, which blocks a second injection. The component must
        // implement EnterFragmentInjector and this must be an EnterFragment, or the casts throw.
        if (!injected) {
            injected = true;
            ((EnterFragmentInjector) generatedComponent()).inject((EnterFragment) this);
        }
    }
}
