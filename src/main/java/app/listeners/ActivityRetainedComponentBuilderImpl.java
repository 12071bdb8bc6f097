/*
 * Holds the app component and an optional saved-state holder, and build() hands both to a new
 * ActivityRetainedComponentImpl. savedStateHandleHolder() stores its argument and returns this
 * builder for chaining; without that call, build() passes null.
 */
package app.listeners;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builder of the retained component under AppComponent (AppComponent.retainedComponentBuilder()).
 */
public final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    public final AppComponent singletonComponent;
    public SavedStateHandleHolder savedStateHandleHolder;

    /**
     * The placeholder argument is not stored; only the singleton component is kept.
     */
    public ActivityRetainedComponentBuilderImpl(AppComponent singletonComponent, EmptyPlaceholder placeholder) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        this.savedStateHandleHolder = savedStateHandleHolder;
        return this;
    }

    @Override
    public ActivityRetainedComponent build() {
        return new ActivityRetainedComponentImpl(singletonComponent, savedStateHandleHolder);
    }
}
