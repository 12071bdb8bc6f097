/*
 * Builds the app's view models for Hilt. initialize gives each of the thirteen view model types a
 * SwitchingProvider tagged with an index from 0 to 12, and getHiltViewModelMap exposes those
 * providers keyed by fully qualified class name. When a provider's get runs, it switches on its
 * index and constructs a new view model. Shared dependencies come from the AppComponent's
 * providers, while repositories, dispatchers and mappers are created fresh on each call. The two
 * static helpers hold the recipes for the CatchUpRepository and AppRepository that several view
 * models need, but every call builds a new instance.
 */
package app.listeners;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.dispatch.DispatcherProvider;
import app.menu.ApiCallAdapter;
import app.menu.ChannelMapper;
import app.menu.PlaylistManager;
import app.menu.PlaylistParser;
import app.network.EpgLoader;
import app.repository.jobs.AppRepository;
import app.repository.jobs.BackUpRepository;
import app.repository.jobs.CatchUpRepository;
import app.repository.jobs.ExternalPlayerRepository;
import app.response.ResponseMapper;

import com.velbevel.devplayer.viewmodels.AutoPlayViewModel;
import com.velbevel.devplayer.viewmodels.BackUpViewModel;
import com.velbevel.devplayer.viewmodels.CatchUpViewModel;
import com.velbevel.devplayer.viewmodels.EditProfileViewModel;
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel;
import com.velbevel.devplayer.viewmodels.ImportViewModel;
import com.velbevel.devplayer.viewmodels.LogViewModel;
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel;
import com.velbevel.devplayer.viewmodels.MultiUserViewModel;
import com.velbevel.devplayer.viewmodels.PlayerViewModel;
import com.velbevel.devplayer.viewmodels.SeriesViewModel;
import com.velbevel.devplayer.viewmodels.StreamAdapterViewModel;
import com.velbevel.devplayer.viewmodels.StreamCatViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelComponentImpl extends ViewModelComponentBase {
 /**
  * Source of application-wide dependencies; every provider read in this file, such as
  * toastHelperProvider, is a field of this component.
  */
 public final AppComponent appComponent;

 public final RetainedComponent activityComponent;

 /**
  * Field initializers run before the constructor body, so this self reference is already set when
  * initialize hands it to each SwitchingProvider.
  */
 public final ViewModelComponentImpl viewModelComponent = this;

 /**
  * This field and the twelve provider fields below are each assigned once in initialize, during
  * construction.
  */
 public Provider<AutoPlayViewModel> autoPlayViewModelProvider;

 public Provider<BackUpViewModel> backUpViewModelProvider;

 public Provider<CatchUpViewModel> catchUpViewModelProvider;

 public Provider<EditProfileViewModel> editProfileViewModelProvider;

 public Provider<ExternalPlayerViewModel> externalPlayerViewModelProvider;

 public Provider<ImportViewModel> importViewModelProvider;

 public Provider<LogViewModel> logViewModelProvider;

 public Provider<MovieSeriesViewModel> movieSeriesViewModelProvider;

 public Provider<MultiUserViewModel> multiUserViewModelProvider;

 public Provider<PlayerViewModel> playerViewModelProvider;

 public Provider<SeriesViewModel> seriesViewModelProvider;

 public Provider<StreamAdapterViewModel> streamAdapterViewModelProvider;

 public Provider<StreamCatViewModel> streamCatViewModelProvider;

 /**
  * The components must be stored before initialize runs, because the SwitchingProviders created
  * there capture appComponent; calling initialize first would hand them null.
  */
 public ViewModelComponentImpl(AppComponent appComponent, RetainedComponent activityComponent,
     SavedStateHandle savedStateHandle, ViewModelLifecycle viewModelLifecycle) {
   this.appComponent = appComponent;
   this.activityComponent = activityComponent;


   initialize(savedStateHandle, viewModelLifecycle);

 }

 /**
  * Builds a new CatchUpRepository on every call from a fresh ResponseMapper and
  * DispatcherProvider, an API service from appComponent, an EpgLoader over the toast helper, and a
  * PlaylistParser over the multi-user database. Cases 2, 5, 7, 9 and 10 of SwitchingProvider.get
  * use it.
  */
 public static CatchUpRepository providePlaylistUseCases(ViewModelComponentImpl component) {
   return new CatchUpRepository(new ResponseMapper(), new DispatcherProvider(), component.appComponent.buildApiService(), new EpgLoader(component.appComponent.toastHelperProvider.get()), new PlaylistParser(component.appComponent.multiUserDbProvider.get()));
 }

 /**
  * Builds a new AppRepository on every call. The channel database provider's get is called twice,
  * once for the repository and once for the ApiCallAdapter, and two separate DispatcherProvider
  * objects are created. Cases 5, 7, 9 and 12 of SwitchingProvider.get use it.
  */
 public static AppRepository provideImportUseCases(ViewModelComponentImpl component) {
   return new AppRepository(component.appComponent.parentalStoreProvider.get(), component.appComponent.parentalDbProvider.get(), component.appComponent.parentalControlRepositoryProvider.get(), component.appComponent.channelDbProvider.get(), new ApiCallAdapter(component.appComponent.channelDbProvider.get(), new DispatcherProvider(), component.appComponent.toastHelperProvider.get(), new EpgLoader(component.appComponent.toastHelperProvider.get())), new DispatcherProvider());
 }

 @SuppressWarnings("unchecked")
 private void initialize(final SavedStateHandle savedStateHandle,
     final ViewModelLifecycle viewModelLifecycle) {
   // Each index here must match a case label in SwitchingProvider.get; index 0 builds
   // AutoPlayViewModel, and so on up to 12. A mismatched index would make a provider build the
   // wrong type, and the unchecked cast in get does not check it.
   this.autoPlayViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent,viewModelComponent, 0);
   this.backUpViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent,viewModelComponent, 1);
   this.catchUpViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent,viewModelComponent, 2);
   this.editProfileViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent,viewModelComponent, 3);
   this.externalPlayerViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent,viewModelComponent, 4);
   this.importViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent,viewModelComponent, 5);
   this.logViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent,viewModelComponent, 6);
   this.movieSeriesViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent,viewModelComponent, 7);
   this.multiUserViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent,viewModelComponent, 8);
   this.playerViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent,viewModelComponent, 9);
   this.seriesViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent,viewModelComponent, 10);
   this.streamAdapterViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent,viewModelComponent, 11);
   this.streamCatViewModelProvider = new SwitchingProvider<>(appComponent, activityComponent,viewModelComponent, 12);
 }

 @SuppressWarnings("unchecked")
 @Override
 public Map<String, Provider<ViewModel>> getHiltViewModelMap(
     ) {
   // Hilt looks up a requested view model's provider by its fully qualified class name. The raw
   // Provider casts widen each typed provider to Provider<ViewModel>. The expected size of 13
   // matches the entry count, and build throws on a duplicate key. A new map is built on each
   // call.
   return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(13)
       .put("com.velbevel.devplayer.viewmodels.AutoPlayViewModel", ((Provider) autoPlayViewModelProvider))
       .put("com.velbevel.devplayer.viewmodels.BackUpViewModel", ((Provider) backUpViewModelProvider))
       .put("com.velbevel.devplayer.viewmodels.CatchUpViewModel", ((Provider) catchUpViewModelProvider))
       .put("com.velbevel.devplayer.viewmodels.EditProfileViewModel", ((Provider) editProfileViewModelProvider))
       .put("com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel", ((Provider) externalPlayerViewModelProvider))
       .put("com.velbevel.devplayer.viewmodels.ImportViewModel", ((Provider) importViewModelProvider))
       .put("com.velbevel.devplayer.viewmodels.LogViewModel", ((Provider) logViewModelProvider))
       .put("com.velbevel.devplayer.viewmodels.MovieSeriesViewModel", ((Provider) movieSeriesViewModelProvider))
       .put("com.velbevel.devplayer.viewmodels.MultiUserViewModel", ((Provider) multiUserViewModelProvider))
       .put("com.velbevel.devplayer.viewmodels.PlayerViewModel", ((Provider) playerViewModelProvider))
       .put("com.velbevel.devplayer.viewmodels.SeriesViewModel", ((Provider) seriesViewModelProvider))
       .put("com.velbevel.devplayer.viewmodels.StreamAdapterViewModel", ((Provider) streamAdapterViewModelProvider))
       .put("com.velbevel.devplayer.viewmodels.StreamCatViewModel", ((Provider) streamCatViewModelProvider))
       .build();
 }

 /** No view model here is built through an assisted factory. */
 @Override
 public Map<String, Object> getHiltViewModelAssistedMap() {
   // The empty map is immutable, so callers cannot add entries to it.
   return ImmutableMap.of();
 }

 /**
  * Defers construction: it holds only an index and the owning component, and each get call builds
  * a new view model instead of caching one.
  */
 public static final class SwitchingProvider<T>  implements Provider<T> {
   public final AppComponent appComponent;

   public final ViewModelComponentImpl component;

   /**
    * Selects which view model get builds; the valid values are 0 to 12.
    */
   public final int id;

   public SwitchingProvider(AppComponent appComponent, RetainedComponent activityComponent,
       ViewModelComponentImpl component, int id) {
     this.appComponent = appComponent;
     this.component = component;
     this.id = id;
   }

   @SuppressWarnings("unchecked")
   @Override
   public T get() {
     // Each case picks the view model type and also assembles its dependencies. Here
     // component.appComponent and appComponent are the same object, because initialize passes this
     // component's own appComponent.
     switch (id) {
       case 0: // AutoPlayViewModel
       return (T) new AutoPlayViewModel();

       case 1: // BackUpViewModel
       // The only case that reaches the application Context, through the app module, to give
       // BackUpViewModel a ContentResolver. Its BackUpRepository also gets a fresh ChannelMapper
       // and DispatcherProvider.
       return (T) new BackUpViewModel(new BackUpRepository(component.appComponent.parentalStoreProvider.get(),component.appComponent.parentalDbProvider.get(),component.appComponent.parentalControlRepositoryProvider.get(),component.appComponent.multiUserDbProvider.get(),component.appComponent.externalPlayerDbProvider.get(),new DispatcherProvider(),new ChannelMapper()),appComponent.toastHelperProvider.get(),ApplicationContextModule_ProvideContextFactory.provideContext(component.appComponent.appModule).getContentResolver());

       case 2: // CatchUpViewModel
       return (T) new CatchUpViewModel(providePlaylistUseCases(component),appComponent.toastHelperProvider.get());

       case 3: // EditProfileViewModel
       // EditProfileViewModel, LogViewModel and MultiUserViewModel each get a repository from its
       // own call to AppComponent.newRepositoryFactory.
       return (T) new EditProfileViewModel(AppComponent.newRepositoryFactory(appComponent));

       case 4: // ExternalPlayerViewModel
       return (T) new ExternalPlayerViewModel(new ExternalPlayerRepository(component.appComponent.externalPlayerDbProvider.get(),new DispatcherProvider()),appComponent.toastHelperProvider.get());

       case 5: // ImportViewModel
       // Both helper calls build new repositories, so this view model shares no repository
       // instance with any other view model.
       return (T) new ImportViewModel(provideImportUseCases(component),providePlaylistUseCases(component),appComponent.toastHelperProvider.get());

       case 6: // LogViewModel
       return (T) new LogViewModel(AppComponent.newRepositoryFactory(appComponent),appComponent.toastHelperProvider.get());

       case 7: // MovieSeriesViewModel
       return (T) new MovieSeriesViewModel(providePlaylistUseCases(component),provideImportUseCases(component),appComponent.toastHelperProvider.get());

       case 8: // MultiUserViewModel
       return (T) new MultiUserViewModel(AppComponent.newRepositoryFactory(appComponent),appComponent.toastHelperProvider.get());

       case 9: // PlayerViewModel
       return (T) new PlayerViewModel(provideImportUseCases(component),providePlaylistUseCases(component),appComponent.toastHelperProvider.get());

       case 10: // SeriesViewModel
       return (T) new SeriesViewModel(providePlaylistUseCases(component),appComponent.toastHelperProvider.get());

       case 11: // StreamAdapterViewModel
       return (T) new StreamAdapterViewModel();

       case 12: // StreamCatViewModel
       // The toast helper provider's get is called a second time here for PlaylistManager,
       // separately from the helper passed straight to the view model.
       return (T) new StreamCatViewModel(provideImportUseCases(component),appComponent.toastHelperProvider.get(),new PlaylistManager(component.appComponent.parentalStoreProvider.get(),component.appComponent.toastHelperProvider.get()));

       // Any index outside 0 to 12 fails with an AssertionError carrying that index, raised when
       // get is called rather than when the provider is constructed.
       default: throw new AssertionError(id);
     }
   }
 }
}
