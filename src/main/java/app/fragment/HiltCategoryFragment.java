/*
 * Adds CategoryFragment injection on top of BaseFragment, with its own context wrapper and its own
 * injected flag. Attaching builds the wrapper once and then injects once through
 * CategoryFragmentInjector using the inherited generatedComponent. getContext returns this class's
 * wrapper, so it overrides whatever context the parent hands out.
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
 * Hilt base fragment layered on BaseFragment; injects into CategoryFragment.
 */
public abstract class HiltCategoryFragment extends BaseFragment {

    /**
     * Separate from any wrapper in the parent classes; it is built once by initializeOwnContext.
     */
    public ContextWrapper ownContextWrapper;
    /**
     * Set from the FragmentGetContextFix flag; when true, getContext returns the wrapper after the
     * host context is gone.
     */
    public boolean ownContextChecked;
    /**
     * Separate from any parent injected flag, so this class's injection runs once on its own
     * terms.
     */
    public boolean ownInjected = false;

    /**
     * Shared by both onAttach overloads and getContext; it does nothing after the first successful
     * call.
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
        // Throws IllegalStateException if a wrapper already exists and points at a different
        // activity.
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
        // Wraps the parent's inflater again so inflated views see a context tied to this fragment.
        return superInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public void injectIfNeeded() {
        if (!ownInjected) {
            // Uses its own flag, set before injecting. The component must implement
            // CategoryFragmentInjector and this must be a CategoryFragment, or the casts throw.
            ownInjected = true;
            ((CategoryFragmentInjector) generatedComponent()).inject((CategoryFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach, because ownContextChecked is still false then.
        if (super.getContext() == null && !ownContextChecked) {
            return null;
        }
        initializeOwnContext();
        return ownContextWrapper;
    }
}
