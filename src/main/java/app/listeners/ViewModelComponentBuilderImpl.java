/*
 * Collects the saved-state handle and lifecycle for one view model, then builds a
 * ViewModelComponentImpl over the app and retained components given at construction. Callers use
 * the two setters, each returning the builder for chaining, before build(). A value never set
 * reaches the component as null.
 */
package app.listeners;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * The placeholder is ignored and savedStateHandle stays null after construction.
 */
public final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public final AppComponent appComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelComponentBuilderImpl(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponent, EmptyPlaceholder nullPlaceholder) {
        this.appComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
        this.viewModelLifecycle = viewModelLifecycle;
        return this;
    }

    /** A new view-model component for each view model the factory creates. */
    @Override
    public dagger.hilt.android.components.ViewModelComponent build() {
        // Passes the fields' current values, so a setter called after build() does not change a
        // component already built.
        return new ViewModelComponentImpl(appComponent, activityRetainedComponent, savedStateHandle, viewModelLifecycle);
    }
}
