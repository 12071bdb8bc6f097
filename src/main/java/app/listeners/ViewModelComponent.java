package app.listeners;

import app.listeners.ActivityComponentBuilder;
import app.inject.CachedProvider;
import app.provider.InstanceProvider;
import app.retained.RetainedLifecycle;

/**
 * Retained component holding one lazily created RetainedLifecycle.
 */
public final class ViewModelComponent extends ActivityComponent2
{
    public InstanceProvider provider;
    public final AppComponent singletonComponent;
    public final ViewModelComponent self=this;
    public ViewModelComponent(AppComponent singletonComponent,SavedStateHandleHolder savedStateHandleHolder)
    {
        this.singletonComponent=singletonComponent;
        InstanceProvider factory=new ProviderFactory<>(singletonComponent,this,0);
        Object unset=CachedProvider.UNSET;
        // wrap once so the lifecycle instance is created lazily and reused
        this.provider=!(factory instanceof CachedProvider) ? new CachedProvider<>(factory) : factory;
    }
    @Override
    public RetainedLifecycle retainedLifecycle()
    {
        // Every call goes through the same wrapped provider.
        return (RetainedLifecycle) this.provider.get();
    }
    @Override
    public ActivityComponentBuilder activityComponentBuilder()
    {
        // Passes this component as the retained parent; the saved-state holder is null.
        return new ActivityRetainedComponentBuilder(singletonComponent,self,null);
    }
    public static final class ProviderFactory<T> implements InstanceProvider<T>
    {
        /**
         * The constructor arguments are ignored; each get() creates a new instance, so this
         * factory is wrapped before use.
         */
        public ProviderFactory(AppComponent singletonComponent,ViewModelComponent viewModelComponent,int id){}
        @Override
        public T get()
        {
            return (T)(new dagger.hilt.android.internal.managers.c_2.d_2());
        }
    }
}
