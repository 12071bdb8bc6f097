/*
 * Implements the activity-retained Hilt component. It keeps the app component, hands out one
 * lazily created retained lifecycle, and builds activity components that share this app component
 * and this retained component.
 */
package app.listeners;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase
{
    /**
     * A DoubleCheck provider, so the first get() creates the lifecycle and every later call
     * returns that same instance.
     */
    public Provider provider;
    public final AppComponent singletonComponent;
    /**
     * Alias of this that is passed to each new activity component builder.
     */
    public final ActivityRetainedComponentImpl self=this;
    public ActivityRetainedComponentImpl(AppComponent singletonComponent,SavedStateHandleHolder savedStateHandleHolder)
    {
        this.singletonComponent=singletonComponent;
        Provider factory=new ProviderFactory<>(singletonComponent,this,0);
        // wrap once so the lifecycle instance is created lazily and reused
        this.provider=DoubleCheck.provider(factory);
    }
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle()
    {
        // The provider is raw, so the cast is unchecked.
        return (ActivityRetainedLifecycle) this.provider.get();
    }
    @Override
    public ActivityComponentBuilder activityComponentBuilder()
    {
        return new ActivityComponentBuilderImpl(singletonComponent,self,null);
    }
    /**
     * Returns a new RetainedLifecycleImpl on every get() and ignores its constructor arguments, so
     * the one-per-component reuse comes only from the DoubleCheck wrapper.
     */
    public static final class ProviderFactory<T> implements Provider<T>
    {
        public ProviderFactory(AppComponent singletonComponent,ActivityRetainedComponentImpl activityRetainedComponent,int id){}
        @Override
        public T get()
        {
            return (T)(new RetainedLifecycleImpl());
        }
    }
}
