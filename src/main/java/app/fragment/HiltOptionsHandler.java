/*
 * Gives a Fragment member injection from a Hilt fragment component, and hands out a context
 * wrapper bound to that component. Attaching creates the wrapper when it is missing and then
 * injects once through OptionsHandlerInjector. getContext and onGetLayoutInflater expose the
 * wrapper, and generatedComponent builds the component manager lazily under componentLock.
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
 * Base class for Android Fragments that need Hilt DI; injects into OptionsHandler.
 */
public abstract class HiltOptionsHandler extends Fragment implements GeneratedComponentManager {

    /**
     * Copied from the FragmentGetContextFix flag; when true, getContext keeps returning the
     * wrapper after the host context is lost.
     */
    public boolean contextChecked;
    /**
     * Built on first use and never reset here.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile to make the double-checked initialisation in generatedComponent safe.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper ctx = this.contextWrapper;
        // An existing wrapper must resolve to the same activity; attaching this instance to
        // another activity throws IllegalStateException.
        Preconditions.checkState(
                ctx == null || FragmentComponentManager.findActivity(ctx) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Context setup precedes injection so the injected code can see the fragment's context.
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Repeated calls stop at the null check and the injected flag.
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a context that wraps this fragment, rather than the raw host
        // context.
        return superInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The lock is entered only while the manager is null, and the second check ensures it is
        // created only once.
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
        // Hilt's fragment factory, with the framework default as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Before the first attach contextChecked is false, so the result is null.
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
        // Raised before injecting to stop a second run. The component must implement
        // OptionsHandlerInjector and this must be an OptionsHandler, or the casts throw.
        if (!injected) {
            injected = true;
            ((OptionsHandlerInjector) generatedComponent()).inject((OptionsHandler) this);
        }
    }
}
