/*
 * Builds FragmentComponent instances for Hilt. The app, retained and activity components are fixed
 * at construction, fragment() records the fragment and returns this builder, and build() creates
 * the component from them. fragment() must be called before build(), or the component receives a
 * null fragment. The saved-state holder is not stored.
 */
package app.listeners;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder
{
    public final AppComponent singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final ActivityComponentImpl activityComponent;
    /**
     * Not final, because it is set after construction by fragment(); build() passes along whatever
     * value it holds at that moment.
     */
    public Fragment fragment;
    public FragmentComponentBuilder(AppComponent singletonComponent,ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent, SavedStateHandleHolder handleHolder)
    {
        this.singletonComponent=singletonComponent;
        this.activityRetainedComponent=activityRetainedComponent;
        this.activityComponent=activityComponent;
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
        return new FragmentComponent(singletonComponent,activityRetainedComponent,activityComponent,fragment);
    }
}
