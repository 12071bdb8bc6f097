package app.di;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Holder of a generated component: getComponentManager() returns the component itself, which is
 * what hilt-android's managers and EntryPoints ask for as generatedComponent().
 */
public interface ComponentHolder extends GeneratedComponentManager<Object> {
    Object getComponentManager();

    @Override
    default Object generatedComponent() {
        return getComponentManager();
    }
}
