package app.listeners;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
// left-out: import app.fragments.BasicFragment;
// left-out: import app.fragment.CarouselFragment;
import app.fragment.BaseDialogFragment;
import app.fragment.CategoryListAdapter;
// left-out: import app.fragments.CategoryListAdapter2;
import app.fragment.ComponentInjectorD;
import app.fragment.EnterFragment;
import app.fragment.StreamFragment;
// left-out: import app.fragments.SecondaryFragment;
import app.parental.ParentalStore;

/**
 * Fragment-level component; repository creation and the view model factory are delegated to the
 * owning ApplicationComponent.
 */
public final class FragmentComponent extends ActivityComponentBase
{
    public final AppComponent singletonComponent;
    public final ApplicationComponent activityComponent;
    public FragmentComponent(AppComponent singletonComponent,ViewModelComponent viewModelComponent, ApplicationComponent activityComponent, Fragment fragment)
    {
        this.singletonComponent=singletonComponent;
        this.activityComponent=activityComponent;
    }
    // left-out: @Override
    // left-out: public void inject(CarouselFragment carouselFragment)
    // left-out: {
        // Each injection gets a new StreamOptionsMenu from createSyncRepo.
        // left-out: carouselFragment.popUpHelper=activityComponent.createSyncRepo();
    // left-out: }
    @Override
    public void inject(EnterFragment fragment)
    {
        fragment.streamOptionsMenu=activityComponent.createSyncRepo();
        ParentalStore parentalStore=singletonComponent.parentalStoreProvider.get();
        activityComponent.createRemoteRepo();
    }
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory()
    {
        // Uses the same factory setup as the activity, so fragments share the same view model key
        // list.
        return activityComponent.getHiltInternalFactoryFactory();
    }
    /**
     * These targets get no field values; their inject methods do nothing.
     */
    // left-out: @Override
    // left-out: public void inject(BasicFragment basicFragment){}
    @Override
    public void inject(CategoryListAdapter categoryListAdapter){}
    /** Each injection gets a new StreamOptionsMenu from createSyncRepo. */
    @Override
    public void inject(StreamFragment streamFragment)
    {
        streamFragment.popUpHelper=activityComponent.createSyncRepo();
    }
    // left-out: @Override
    // left-out: public void inject(ComponentInjectorD componentInjectorD){}
    // left-out: @Override
    // left-out: public void inject(SecondaryFragment secondaryFragment){}
    // left-out: @Override
    // left-out: public void inject(CategoryListAdapter2 categoryListAdapter2){}
    /** The parental control's tabs (CategoryListFragment, UpdateFragment) get no field values. */
    @Override
    public void inject(BaseDialogFragment fragment){}
}
