/*
 * Builder for the service-level component that keeps only the app component; the saved-state
 * holder passed in is not stored.
 */
package app.listeners;

import app.builders.ServiceBuilderBase;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class ServiceComponentBuilder implements ServiceBuilderBase
{
    public final AppComponent singletonComponent;
    public ServiceComponentBuilder(AppComponent singletonComponent,SavedStateHandleHolder savedStateHandleHolder)
    {
        this.singletonComponent=singletonComponent;
    }
}
