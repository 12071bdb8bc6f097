/*
 * Holds the application-wide object graph. The constructor wraps seven SwitchingProvider
 * instances, ids 0 to 6, in DoubleCheck, so each database, repository and helper is built on its
 * first get() and then reused. SwitchingProvider.get switches on its id to build the matching
 * object from the application Context. Ids 0 and 3 read the memoized ParentalControlDatabase, so
 * the repository and MovieDao share one database. newRepositoryFactory combines these shared
 * objects with a freshly built API client and new parser, mapper and dispatcher objects.
 */
package app.listeners;

import android.content.Context;

import app.dispatch.DispatcherProvider;
import app.menu.PlaylistParser;
import app.menu.ToastHelper;
import app.network.ApiServiceFactory;
import app.network.RequestInterceptor;
import app.parental.ChannelDb;
import app.parental.ExternalPlayerDataBase;
import app.parental.MovieDao;
import app.parental.MultiUserDatabase;
import app.parental.ParentalControlDatabase;
import app.parental.ParentalControlRepository;
import app.repository.jobs.EditProfileRepositoryImpl;
import app.response.ResponseMapper;

import com.velbevel.devplayer.activities.AppActivity;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AppComponent extends GeneratedComponentBase {
    /**
     * Source of the application Context, read again on every build in buildApiService and
     * SwitchingProvider.get.
     */
    public final ApplicationContextModule appModule;

    public final AppComponent self;

    /**
     * Must be assigned before any get() on the repository or MovieDao providers, because ids 0 and
     * 3 read it when they build.
     */
    public Provider<ParentalControlDatabase> parentalDbProvider;
    public Provider<ParentalControlRepository> parentalControlRepositoryProvider;
    public Provider<ExternalPlayerDataBase> externalPlayerDbProvider;
    public Provider<MovieDao> parentalStoreProvider;
    public Provider<ChannelDb> channelDbProvider;
    public Provider<ToastHelper> toastHelperProvider;
    public Provider<MultiUserDatabase> multiUserDbProvider;

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return ImmutableSet.of();
    }

    public AppComponent(ApplicationContextModule appModule, EmptyPlaceholder emptyPlaceholder) {
        this.self = this;
        this.appModule = appModule;
        // each provider is wrapped so that it creates its instance only once
        Provider parentalDbSource = new SwitchingProvider<>(this, 1);
        // Provider ids do not follow field order: id 1 builds the database and id 0 the repository
        // that depends on it.
        this.parentalDbProvider = DoubleCheck.provider(parentalDbSource);
        Provider parentalControlRepositorySource = new SwitchingProvider<>(this, 0);
        this.parentalControlRepositoryProvider = DoubleCheck.provider(parentalControlRepositorySource);
        Provider externalPlayerDbSource = new SwitchingProvider<>(this, 2);
        this.externalPlayerDbProvider = DoubleCheck.provider(externalPlayerDbSource);
        Provider parentalStoreSource = new SwitchingProvider<>(this, 3);
        this.parentalStoreProvider = DoubleCheck.provider(parentalStoreSource);
        Provider channelDbSource = new SwitchingProvider<>(this, 4);
        this.channelDbProvider = DoubleCheck.provider(channelDbSource);
        Provider toastHelperSource = new SwitchingProvider<>(this, 5);
        this.toastHelperProvider = DoubleCheck.provider(toastHelperSource);
        Provider multiUserDbSource = new SwitchingProvider<>(this, 6);
        this.multiUserDbProvider = DoubleCheck.provider(multiUserDbSource);
    }

    /**
     * Both multiUserDbProvider.get() calls return the same memoized database, so the repository
     * and its PlaylistParser share it. The API service, mapper and dispatcher are new on each
     * call.
     */
    public static EditProfileRepositoryImpl newRepositoryFactory(AppComponent appComponent) {
        return new EditProfileRepositoryImpl(
                appComponent.buildApiService(),
                appComponent.multiUserDbProvider.get(),
                appComponent.parentalStoreProvider.get(),
                appComponent.parentalControlRepositoryProvider.get(),
                new PlaylistParser(appComponent.multiUserDbProvider.get()),
                new ResponseMapper(),
                new DispatcherProvider()
        );
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The retained-component builder receives this component as its parent; the second
        // argument is passed as null.
        return new ActivityRetainedComponentBuilderImpl(self, null);
    }

    @Override
    public void inject(AppActivity appActivity) {
    }

    /**
     * Builds a new OkHttp client on every call, with connect and read timeouts of one minute each.
     * The write timeout keeps the OkHttp default. Two RequestInterceptor instances are made on the
     * same Context. One is installed in the client and the other is handed to ApiServiceFactory
     * with it.
     */
    public final ApiServiceFactory buildApiService() {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule);
        RequestInterceptor requestInterceptor = new RequestInterceptor(context);
        Context clientContext = ApplicationContextModule_ProvideContextFactory.provideContext(this.appModule);
        RequestInterceptor clientInterceptor = new RequestInterceptor(clientContext);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs headers and full request and response bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.MINUTES;
        builder.connectTimeout(1L, timeUnit);
        builder.readTimeout(1L, timeUnit);
        // Application interceptors run in the order they are added. The logger therefore sees the
        // request after clientInterceptor has changed it.
        builder.addInterceptor(clientInterceptor);
        builder.addInterceptor(interceptor);
        return new ApiServiceFactory(builder.build(), requestInterceptor);
    }

    /**
     * One provider class serves all seven bindings. The id given at construction decides which
     * object get() builds, and the DoubleCheck wrapper in the constructor memoizes the result.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent component;
        public final int id;

        public SwitchingProvider(AppComponent appComponent, int id) {
            this.component = appComponent;
            this.id = id;
        }

        @Override
        public T get() {
            switch (this.id) {
                // Repository built on the shared, memoized database instead of a new one. The
                // not-null check throws if that provider ever yields null.
                case 0: {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule);
                    ParentalControlDatabase parentalDb = this.component.parentalDbProvider.get();
                    Intrinsics.checkNotNullParameter(parentalDb, "parentalDb");
                    return (T) new ParentalControlRepository(context, parentalDb);
                }
                case 1: {
                    return (T) new ParentalControlDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule));
                }
                case 2: {
                    return (T) new ExternalPlayerDataBase(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule));
                }
                // Same database sharing as id 0, so MovieDao and ParentalControlRepository work on
                // one ParentalControlDatabase.
                case 3: {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule);
                    ParentalControlDatabase parentalDb = this.component.parentalDbProvider.get();
                    Intrinsics.checkNotNullParameter(parentalDb, "parentalDb");
                    return (T) new MovieDao(context, parentalDb);
                }
                case 4: {
                    return (T) new ChannelDb(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule));
                }
                case 5: {
                    return (T) new ToastHelper(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule));
                }
                case 6: {
                    return (T) new MultiUserDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule));
                }
                default: {
                    // Fails fast with the offending id. The constructor only creates ids 0 to 6.
                    throw new AssertionError(this.id);
                }
            }
        }
    }
}
