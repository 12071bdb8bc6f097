/*
 * Gives a DialogFragment member injection from a Hilt fragment component, and routes its context
 * through a wrapper bound to that component. Attaching creates the wrapper on first use, then
 * injects once through CarouselFragmentInjector. getContext and onGetLayoutInflater both expose
 * the wrapper, and the lazily built component manager is guarded by componentLock.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base class for dialog fragments that need Hilt DI.
 */
public abstract class HiltCarouselFragment extends DialogFragment implements GeneratedComponentManager {

    /**
     * Created on first attach or first non-null getContext, then reused for the life of the
     * instance.
     */
    public ContextWrapper contextWrapper;
    /**
     * Set from the FragmentGetContextFix flag; when true, getContext returns the wrapper even if
     * the host context has become null.
     */
    public boolean contextChecked;
    /**
     * Volatile for the double-checked creation below; it stays null until generatedComponent is
     * first called.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper ctx = this.contextWrapper;
        // A second attach is allowed only to the same activity the existing wrapper resolves to;
        // otherwise IllegalStateException is thrown.
        Preconditions.checkState(
                ctx == null || FragmentComponentManager.findActivity(ctx) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Wrapper creation must come first, because injection may need the fragment's context.
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Repeat calls are no-ops once the wrapper exists and injected is set.
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper around this dialog fragment, so views built with
        // it resolve Hilt bindings through the fragment.
        return superInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The lock is taken only while the manager is still null, and the second check inside it
        // ensures just one manager is built.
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
        // Wraps the default ViewModel factory in Hilt's factory for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // contextChecked is only set by initializeContext, so before the first attach this always
        // returns null.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    public final void initializeContext() {
        if (contextWrapper == null) {
            // super.getContext() is the raw host context; the wrapper replaces it for callers of
            // getContext.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectIfNeeded() {
        if (!injected) {
            // Set before injecting so it cannot run twice. The component must implement
            // CarouselFragmentInjector and this must be a CarouselFragment, or the casts throw.
            injected = true;
            ((CarouselFragmentInjector) generatedComponent()).inject((CarouselFragment) this);
        }
    }
}
