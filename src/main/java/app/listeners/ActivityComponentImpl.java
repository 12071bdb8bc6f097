/*
 * Acts as the activity-level injector: each inject method copies objects from AppComponent's
 * providers into fields of one activity type, and the create methods assemble menu and repository
 * objects from those same providers. createSyncRepo builds on createRemoteRepo and
 * createLocalRepo, so one StreamOptionsMenu carries fresh instances of both. Fragment components
 * are built with this instance as their parent, and getHiltInternalFactoryFactory pairs a list of
 * view model class names with a new view model component builder. Apart from its two parent
 * components, the class keeps no state between calls.
 */
package app.listeners;

import android.app.Activity;
import android.app.Application;

import com.velbevel.devplayer.activities.AccountInfoActivity;
import com.velbevel.devplayer.activities.AddedExternalPlayerActivity;
import com.velbevel.devplayer.activities.BackUpActivity;
import com.velbevel.devplayer.activities.CatchUpActivity;
import com.velbevel.devplayer.activities.ClearActivity;
import com.velbevel.devplayer.activities.EditProfileActivity;
import com.velbevel.devplayer.activities.ImportActivity;
import com.velbevel.devplayer.activities.ImportEPGActivity;
import com.velbevel.devplayer.activities.ImportM3uActivity;
import com.velbevel.devplayer.activities.M3uLoginActivity;
import com.velbevel.devplayer.activities.MultiUserActivity;
import com.velbevel.devplayer.activities.NewDashboardActivity;
import com.velbevel.devplayer.activities.ParentalControlActivity;
import com.velbevel.devplayer.activities.PlayerSelectionActivity;
import com.velbevel.devplayer.activities.SeriesEpisodeActivity;
import com.velbevel.devplayer.activities.ShowExternalPlayerListActivity;
import com.velbevel.devplayer.activities.ShowMovieDetailActivity;
import com.velbevel.devplayer.activities.ShowSeriesDetailActivity;
import com.velbevel.devplayer.activities.StreamActivity;
import com.velbevel.devplayer.player.StreamLivePlayerActivity;
import com.velbevel.devplayer.player.StreamPlayerActivity;
import com.velbevel.devplayer.player.myplayer.activities.IJKLivePlayerActivity;
import com.velbevel.devplayer.player.myplayer.activities.MyMoviePlayerActivity;

import java.util.Objects;
import java.util.Set;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import app.parental.ParentalStore;
import app.menu.ApiCallAdapter;
import app.menu.PlaylistManager;
import app.menu.StreamOptionsMenu;

/**
 * Per-activity component: fills activity fields from AppComponent providers and builds
 * repositories anew on every call.
 */
public final class ActivityComponentImpl extends ActivityComponentBase
{
    /**
     * Source of every provider used below; whether get() hands back a shared or a new object
     * depends on how AppComponent wraps each provider.
     */
    public final AppComponent appComponent;
    /**
     * Passed on unchanged to the fragment and view model component builders.
     */
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    /**
     * The same object as this, handed to FragmentComponentBuilder as the parent activity
     * component.
     */
    public final ActivityComponentImpl self=this;
    /**
     * Called from ActivityComponentBuilderImpl.build(), which passes the activity set on that
     * builder.
     */
    public ActivityComponentImpl(AppComponent appComponent,ActivityRetainedComponentImpl activityRetainedComponent,Activity activity)
    {
        this.appComponent=appComponent;
        this.activityRetainedComponent=activityRetainedComponent;
    }
    /**
     * Each call returns a new PlaylistManager; both arguments come from appComponent providers.
     */
    public final PlaylistManager createLocalRepo()
    {
        // Two calls give two managers, although the store and toast helper they wrap come from the
        // same providers and may be shared objects.
        return new PlaylistManager(appComponent.parentalStoreProvider.get(), appComponent.toastHelperProvider.get());
    }
    /**
     * Like createLocalRepo, returns a new adapter on every call.
     */
    public final ApiCallAdapter createRemoteRepo()
    {
        // A new DispatcherProvider and EpgLoader are made per call, and the toast helper provider
        // is asked twice: once for the adapter and once for the loader.
        return new ApiCallAdapter(appComponent.channelDbProvider.get(), new app.dispatch.DispatcherProvider(), appComponent.toastHelperProvider.get(), new app.network.EpgLoader(appComponent.toastHelperProvider.get()));
    }
    /**
     * Builds a new remote and a new local repository on every call, so two callers never share
     * those objects through this method.
     */
    public final StreamOptionsMenu createSyncRepo()
    {
        // Java evaluates the arguments left to right, so the three provider lookups run first,
        // then the remote repository is built and the local one comes last; the order must match
        // StreamOptionsMenu's constructor.
        return new StreamOptionsMenu(appComponent.externalPlayerDbProvider.get(), appComponent.parentalStoreProvider.get(), appComponent.parentalControlRepositoryProvider.get(), createRemoteRepo(), createLocalRepo(), appComponent.toastHelperProvider.get());
    }
    @Override
    public void inject(NewDashboardActivity activity)
    {
        // The dashboard receives the parental control repository, from the same provider that
        // supplies StreamOptionsMenu's third argument.
        activity.dependentDb=appComponent.parentalControlRepositoryProvider.get();
    }
    @Override
    public void injectPlayerSelection(PlayerSelectionActivity activity)
    {
        // Filled from the provider that also supplies StreamOptionsMenu's first argument.
        activity.externalPlayerDataBase=appComponent.externalPlayerDbProvider.get();
    }
    @Override
    public void inject(StreamActivity activity)
    {
        ParentalStore parentalStore=appComponent.parentalStoreProvider.get();
        PlaylistManager localRepo=createLocalRepo();
        // Only streamOptionsMenu is assigned to the activity.
        activity.popUpHelper=createSyncRepo();
    }
    @Override
    public void injectSeriesEpisode(SeriesEpisodeActivity activity)
    {
        // Each SeriesEpisodeActivity gets its own StreamOptionsMenu, never the one made for a
        // StreamActivity.
        activity.streamOptionsMenu=createSyncRepo();
    }
    @Override
    public void inject(ParentalControlActivity activity)
    {
        // UpdateFragment reads this field from its host activity when it saves a new password.
        activity.parentalControlDataBase=appComponent.parentalDbProvider.get();
    }
    @Override
    public void inject(MyMoviePlayerActivity activity)
    {
        activity.parentalStore=appComponent.parentalStoreProvider.get();
    }
    @Override
    public void inject(IJKLivePlayerActivity activity)
    {
        createRemoteRepo();
        // Both live player activities receive the parental store and the parental database through
        // these two fields.
        activity.parentalStore=appComponent.parentalStoreProvider.get();
        activity.parentalDb=appComponent.parentalDbProvider.get();
    }
    @Override
    public void inject(StreamLivePlayerActivity activity)
    {
        activity.parentalStore=appComponent.parentalStoreProvider.get();
        activity.parentalDb=appComponent.parentalDbProvider.get();
    }
    /**
     * These activities get no field values from this component; their inject methods do nothing.
     */
    @Override
    public void inject(StreamPlayerActivity activity){}
    @Override
    public void injectM3uLoginActivity(M3uLoginActivity activity){}
    @Override
    public void inject(AccountInfoActivity activity){}
    @Override
    public void inject(ShowSeriesDetailActivity activity){}
    @Override
    public void inject(ShowExternalPlayerListActivity activity){}
    @Override
    public void inject(AddedExternalPlayerActivity activity){}
    @Override
    public void inject(ImportM3uActivity activity){}
    @Override
    public void injectImportActivity(ImportActivity activity){}
    @Override
    public void injectImportEpgActivity(ImportEPGActivity activity){}
    @Override
    public void inject(ShowMovieDetailActivity activity){}
    @Override
    public void injectBackUpActivity(BackUpActivity activity){}
    @Override
    public void inject(MultiUserActivity activity){}
    @Override
    public void inject(EditProfileActivity activity){}
    @Override
    public void injectBaseActivity(BaseActivity activity){}
    @Override
    public void inject(CatchUpActivity activity){}
    @Override
    public void inject(ClearActivity activity){}
    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder()
    {
        // Fragment components receive this activity component so they can reuse createSyncRepo and
        // getViewModelFactory; the saved-state holder is null.
        return new FragmentComponentBuilder(appComponent,activityRetainedComponent,self,null);
    }
    /**
     * Every call rebuilds the key set from the literals below rather than caching it.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory()
    {
        // Resolves the Application from the app module's context.
        Application application=Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(appComponent.appModule));
        // Fails fast with NullPointerException when no Application can be resolved.
        Objects.requireNonNull(application,"Cannot return null from a non-@Nullable @Provides method");
        // These names are copied into allNames[6..12] after the six entries written by hand;
        // splitting them into two groups has no effect on the resulting set.
        String[] viewModelNames = {
                "com.velbevel.devplayer.viewmodels.LogViewModel",
                "com.velbevel.devplayer.viewmodels.MovieSeriesViewModel",
                "com.velbevel.devplayer.viewmodels.MultiUserViewModel",
                "com.velbevel.devplayer.viewmodels.PlayerViewModel",
                "com.velbevel.devplayer.viewmodels.SeriesViewModel",
                "com.velbevel.devplayer.viewmodels.StreamAdapterViewModel",
                "com.velbevel.devplayer.viewmodels.StreamCatViewModel"
        };
        // allNames holds 13 keys: six literals at indices 0 to 5, then the seven names above
        // copied into 6 to 12. Adding a view model means changing the array size, the copy count
        // and the count passed to construct.
        Object[] allNames = new Object[13];
        allNames[0] = "com.velbevel.devplayer.viewmodels.AutoPlayViewModel";
        allNames[1] = "com.velbevel.devplayer.viewmodels.BackUpViewModel";
        allNames[2] = "com.velbevel.devplayer.viewmodels.CatchUpViewModel";
        allNames[3] = "com.velbevel.devplayer.viewmodels.EditProfileViewModel";
        allNames[4] = "com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel";
        allNames[5] = "com.velbevel.devplayer.viewmodels.ImportViewModel";
        // Copies viewModelNames[0..6] to allNames[6..12], so LogViewModel lands at index 6 and
        // StreamCatViewModel at 12. A count above 7 would read past viewModelNames and throw
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(viewModelNames, 0, allNames, 6, 7);
        // The count 13 matches the number of filled slots in allNames.
        Set<String> viewModelKeys = (Set) ImmutableSet.copyOf(allNames);
        // A new builder on every call; the saved-state holder is passed as null.
        ViewModelComponentBuilderImpl builder = new ViewModelComponentBuilderImpl(appComponent,activityRetainedComponent,null);
        // Hilt's default factory checks a requested view model's class name against this set; a
        // name that is not in it is not built through the view model component.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys,builder);
    }
}
