/*
 * Adds StreamFragment injection on top of BaseFragment, keeping its own context wrapper and
 * injected flag. On attach the wrapper is built once, then StreamFragmentInjector injects this
 * instance through the inherited generatedComponent. getContext returns this class's wrapper, so
 * it takes the place of any context offered by the parent.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Hilt base fragment layered on BaseFragment; injects into StreamFragment.
 */
public abstract class HiltStreamFragment extends BaseFragment {

    /**
     * Independent of any wrapper held by the parent classes; it is built once by
     * initializeOwnContext.
     */
    public ContextWrapper ownContextWrapper;
    /**
     * Set from the FragmentGetContextFix flag; when true, getContext returns the wrapper even once
     * the host context is null.
     */
    public boolean ownContextChecked;
    /**
     * Kept apart from any parent injected flag, so this injection runs once on its own.
     */
    public boolean ownInjected = false;

    /**
     * Called from both onAttach overloads and from getContext; it does nothing after the wrapper
     * exists.
     */
    private void initializeOwnContext() {
        if (ownContextWrapper == null) {
            ownContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            ownContextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper ctx = this.ownContextWrapper;
        // Throws IllegalStateException when an existing wrapper belongs to a different activity.
        Preconditions.checkState(
                ctx == null || FragmentComponentManager.findActivity(ctx) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeOwnContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeOwnContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Rewraps the parent's inflater so inflated views see a context tied to this fragment.
        return superInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public void injectIfNeeded() {
        if (!ownInjected) {
            // Uses its own flag, set before injecting. The component must implement
            // StreamFragmentInjector and this must be a StreamFragment, or the casts throw.
            ownInjected = true;
            ((StreamFragmentInjector) generatedComponent()).inject((StreamFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Null before the first attach, because ownContextChecked starts out false.
        if (super.getContext() == null && !ownContextChecked) {
            return null;
        }
        initializeOwnContext();
        return ownContextWrapper;
    }
}
