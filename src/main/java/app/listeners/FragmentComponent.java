/*
 * Fills the fields of the app's fragments. Each inject method assigns repositories created by the
 * owning activity component, and some fragment types receive nothing. The app component is kept
 * for singleton-scoped lookups such as the parental store; the retained component and the fragment
 * passed to the constructor are not stored.
 */
package app.listeners;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.fragment.V2Fragment;
import app.fragment.CarouselFragment;
import app.fragment.BaseFragment;
import app.fragment.CategoryFragment;
import app.fragment.EnterFragmentInjector;
import app.fragment.EnterFragment;
import app.fragment.StreamFragment;
import app.fragment.OptionsHandler;
import app.parental.ParentalStore;

/**
 * Fragment-level component; repository creation and the view model factory are delegated to the
 * owning ActivityComponentImpl.
 */
public final class FragmentComponent extends FragmentComponentBase
{
    public final AppComponent singletonComponent;
    public final ActivityComponentImpl activityComponent;
    /**
     * Only the app and activity components are kept, because every inject method draws from one of
     * those two.
     */
    public FragmentComponent(AppComponent singletonComponent,ActivityRetainedComponentImpl activityRetainedComponent, ActivityComponentImpl activityComponent, Fragment fragment)
    {
        this.singletonComponent=singletonComponent;
        this.activityComponent=activityComponent;
    }
    @Override
    public void inject(CarouselFragment carouselFragment)
    {
        // The repo comes from the activity component, so what is shared between fragments is
        // decided by createSyncRepo there.
        carouselFragment.popUpHelper=activityComponent.createSyncRepo();
    }
    @Override
    public void inject(EnterFragment fragment)
    {
        // Besides assigning streamOptionsMenu, this fetches the parental store from the app
        // component's provider and calls createRemoteRepo on the activity component.
        fragment.streamOptionsMenu=activityComponent.createSyncRepo();
        ParentalStore parentalStore=singletonComponent.parentalStoreProvider.get();
        activityComponent.createRemoteRepo();
    }
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory()
    {
        // Fragments resolve view models through the same factory as their activity, so they see
        // the activity component's view-model bindings.
        return activityComponent.getHiltInternalFactoryFactory();
    }
    /**
     * These fragment types have nothing to fill from this component, so their inject methods are
     * empty.
     */
    @Override
    public void inject(V2Fragment basicFragment){}
    @Override
    public void inject(CategoryFragment categoryFragment){}
    @Override
    public void inject(StreamFragment streamFragment)
    {
        // Same source as CarouselFragment's popUpHelper: a sync repo from the activity component.
        streamFragment.popUpHelper=activityComponent.createSyncRepo();
    }
    @Override
    public void inject(OptionsHandler secondaryFragment){}
    /** The parental control's tabs (CategoryListFragment, UpdateFragment) get no field values. */
    @Override
    public void inject(BaseFragment fragment){}
}
