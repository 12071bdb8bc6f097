/*
 * Gives a Fragment member injection from a Hilt fragment component, along with a context wrapper
 * tied to that component. Attaching builds the wrapper if it is missing and then injects once
 * through V2FragmentInjector. getContext and the layout inflater return the wrapper, and the
 * component manager is created lazily under componentLock and shared by every call to
 * generatedComponent.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class for Android Fragments that need Hilt DI; injects into V2Fragment.
 */
public abstract class HiltV2Fragment extends Fragment implements GeneratedComponentManager {

    /**
     * Holds the FragmentGetContextFix flag; when true, getContext returns the wrapper even after
     * the host context is null.
     */
    public boolean contextChecked;
    /**
     * Created once from the host context, then reused.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the lazily built manager is safely visible across threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper ctx = this.contextWrapper;
        // A repeat attach must be to the same activity as the existing wrapper; otherwise
        // IllegalStateException is thrown.
        Preconditions.checkState(
                ctx == null || FragmentComponentManager.findActivity(ctx) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper exists before injection runs.
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper null check and the injected flag turn repeat attaches into no-ops.
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater's context wraps this fragment, so inflated views resolve Hilt
        // bindings through it.
        return superInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: no locking after the first creation, and never two managers.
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
        // Hilt's factory, which falls back to the framework default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // contextChecked is false until the first initializeContext, so this returns null before
        // attach.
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
        // Set first so the injection runs only once. The component must implement
        // V2FragmentInjector and this must be a V2Fragment, or the casts throw.
        if (!injected) {
            injected = true;
            ((V2FragmentInjector) generatedComponent()).inject((V2Fragment) this);
        }
    }
}
