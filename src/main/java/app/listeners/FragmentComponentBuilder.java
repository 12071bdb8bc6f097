package app.listeners;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder
{
    public final AppComponent singletonComponent;
    public final ViewModelComponent viewModelComponent;
    public final ApplicationComponent applicationComponent;
    public Fragment fragment;
    /**
     * Keeps the three parent components; fragment starts null, and the holder argument is not
     * stored.
     */
    public FragmentComponentBuilder(AppComponent singletonComponent,ViewModelComponent viewModelComponent, ApplicationComponent applicationComponent, SavedStateHandleHolder handleHolder)
    {
        this.singletonComponent=singletonComponent;
        this.viewModelComponent=viewModelComponent;
        this.applicationComponent=applicationComponent;
    }
    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(Fragment fragment)
    {
        this.fragment=fragment;
        return this;
    }
    @Override
    public dagger.hilt.android.components.FragmentComponent build()
    {
        return new FragmentComponent(singletonComponent,viewModelComponent,applicationComponent,fragment);
    }
}
