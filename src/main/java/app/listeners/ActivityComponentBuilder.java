package app.listeners;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * The placeholder is ignored and viewModelOwner stays null after construction.
 */
public final class ActivityComponentBuilder implements ViewModelComponentBuilder {
    public final AppComponent appComponent;

    public final ViewModelComponent activityComponent;

    public SavedStateHandle viewModelOwner;
    public ViewModelLifecycle viewModelLifecycle;

    public ActivityComponentBuilder(AppComponent appComponent, ViewModelComponent activityComponent, EmptyPlaceholder nullPlaceholder) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.viewModelOwner = handle;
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
        return new ViewModelComponent2(appComponent, activityComponent, viewModelOwner, viewModelLifecycle);
    }
}
