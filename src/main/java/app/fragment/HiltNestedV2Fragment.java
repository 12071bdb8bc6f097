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
public abstract class HiltNestedV2Fragment extends BaseFragment {

    /**
     * Separate wrapper and flags for this layer, kept apart from the base class's fields.
     */
    public ContextWrapper contextWrapper2;
    public boolean contextChecked2;
    public boolean injected19 = false;

    private void initializeContext2() {
        if (contextWrapper2 == null) {
            contextWrapper2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper ctx = this.contextWrapper2;
        // With a wrapper already present, reattaching to a different activity fails this check.
        Preconditions.checkState(
                ctx == null || FragmentComponentManager.findActivity(ctx) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after super.onAttach. Both steps are guarded, so a second attach does nothing.
        initializeContext2();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext2();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapper tied to this fragment.
        return superInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public void injectIfNeeded() {
        if (!injected19) {
            // Uses its own flag, set before injecting. The component must implement
            // FragmentInjectorA and this must be a StreamFragment, or the casts throw.
            injected19 = true;
            ((FragmentInjectorA) generatedComponent()).inject((StreamFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Returns this layer's wrapper. It is null before attach unless a Hilt context was seen
        // before.
        if (super.getContext() == null && !contextChecked2) {
            return null;
        }
        initializeContext2();
        return contextWrapper2;
    }
}
