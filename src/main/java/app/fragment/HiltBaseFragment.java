/*
 * Gives a plain Fragment member injection from a Hilt fragment component, plus a context wrapper
 * tied to that component. On attach it builds the wrapper once and then injects once through
 * BaseFragmentInjector. From then on getContext and the layout inflater hand out the wrapper
 * instead of the raw host context. The component manager is created lazily under a lock and shared
 * by every caller of generatedComponent.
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
 * Base class for Android Fragments that need Hilt DI.
 */
public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager {

    /**
     * Copied from the FragmentGetContextFix flag when the wrapper is created; when true,
     * getContext keeps returning the wrapper even after the host context is gone.
     */
    public boolean contextChecked;
    /**
     * Built once from the host context and never cleared in this class.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile, so the double-checked creation in generatedComponent publishes a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper ctx = this.contextWrapper;
        // Throws IllegalStateException when a wrapper already exists for a different activity,
        // that is, when the same instance is attached to a second activity.
        Preconditions.checkState(
                ctx == null || FragmentComponentManager.findActivity(ctx) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Both steps check their own flags, so running them from both onAttach overloads does no
        // harm.
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone get a context that wraps this fragment instead of the
        // host's plain inflater context.
        return superInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked test skips the lock after the first call, and the
        // locked test stops two threads from each creating a manager.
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
        // Hilt's fragment factory is returned, with the framework default passed in as its
        // fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Before the first attach contextChecked is still false, so this returns null. After
        // detach it returns null only when the fix flag was false.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    public final void initializeContext() {
        if (contextWrapper == null) {
            Context superContext = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(superContext, this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so a call made during injection does not inject
            // again. The component must implement BaseFragmentInjector and this must be a
            // BaseFragment, or the casts throw.
            injected = true;
            ((BaseFragmentInjector) generatedComponent()).inject((BaseFragment) this);
        }
    }
}
