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
public abstract class HiltNestedFragment extends BaseFragment {

    /**
     * This class keeps its own wrapper and flags, apart from any fields of the base class.
     */
    public ContextWrapper contextWrapper3;
    public boolean contextChecked3;
    public boolean injected20 = false;

    private void initializeContext3() {
        if (contextWrapper3 == null) {
            contextWrapper3 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked3 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper ctx = this.contextWrapper3;
        // After a wrapper exists, the fragment may only be attached again to the same activity.
        Preconditions.checkState(
                ctx == null || FragmentComponentManager.findActivity(ctx) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Runs after super.onAttach. Both steps are guarded, so repeated attach calls do nothing.
        initializeContext3();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext3();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context wrapper bound to this fragment.
        return superInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public void injectIfNeeded() {
        if (!injected20) {
            // Uses its own flag, set before injecting. The component must implement
            // ComponentInjectorE and this must be a CategoryFragment, or the casts throw.
            injected20 = true;
            ((ComponentInjectorE) generatedComponent()).inject((CategoryFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Returns this class's wrapper, not the base class's. It stays null before attach unless a
        // Hilt context was seen.
        if (super.getContext() == null && !contextChecked3) {
            return null;
        }
        initializeContext3();
        return contextWrapper3;
    }
}
