package app.listeners;

import androidx.fragment.app.Fragment;

import app.factories.ViewModelInjector;
import app.fragments.BasicFragment;
import app.fragment.CarouselFragment;
import app.fragments.CategoryListAdapter;
import app.fragments.CategoryListAdapter2;
import app.fragment.ComponentInjectorD;
import app.fragment.EnterFragment;
import app.fragments.SecondaryFragment;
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
    @Override
    public void inject(CarouselFragment carouselFragment)
    {
        // Each injection gets a new StreamOptionsMenu from createSyncRepo.
        carouselFragment.popUpHelper=activityComponent.createSyncRepo();
    }
    @Override
    public void inject(EnterFragment fragment)
    {
        fragment.streamOptionsMenu=activityComponent.createSyncRepo();
        ParentalStore parentalStore=singletonComponent.parentalStoreProvider.get();
        activityComponent.createRemoteRepo();
    }
    @Override
    public ViewModelInjector.ViewModelFactoryComponent getViewModelFactory()
    {
        // Uses the same factory setup as the activity, so fragments share the same view model key
        // list.
        return activityComponent.getViewModelFactory();
    }
    /**
     * These targets get no field values; their inject methods do nothing.
     */
    @Override
    public void inject(BasicFragment basicFragment){}
    @Override
    public void inject(CategoryListAdapter categoryListAdapter){}
    @Override
    public void inject(ComponentInjectorD componentInjectorD){}
    @Override
    public void inject(SecondaryFragment secondaryFragment){}
    @Override
    public void inject(CategoryListAdapter2 categoryListAdapter2){}
}
