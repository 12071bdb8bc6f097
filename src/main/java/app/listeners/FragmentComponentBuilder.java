package app.listeners;

import androidx.fragment.app.Fragment;

import app.builders.FragmentBuilder;

public final class FragmentComponentBuilder implements FragmentBuilder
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
}
