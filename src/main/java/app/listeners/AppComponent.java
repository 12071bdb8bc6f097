package app.listeners;

import android.content.Context;

import app.error.ErrorMapper;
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

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Holds one provider per database or helper; providers 0 and 3 read provider 1 through this
 * component.
 */
public final class AppComponent extends GeneratedComponentBase {
    public final ka.a_2 appModule;

    public final AppComponent self;

    public bb.a_2<ParentalControlDatabase> parentalDbProvider;
    public bb.a_2<ParentalControlRepository> dependentDbProvider;
    public bb.a_2<ExternalPlayerDataBase> cacheDbProvider;
    public bb.a_2<MovieDao> parentalStoreProvider;
    public bb.a_2<ChannelDb> channelDbProvider;
    public bb.a_2<ToastHelper> localDataStoreProvider;
    public bb.a_2<MultiUserDatabase> playlistDbProvider;

    @Override
    public Set<Boolean> a() {
        int flag = f9.e_2.c;
        return (Set<Boolean>) (Set) f9.i_2.i;
    }

    public AppComponent(ka.a_2 appModule, EmptyPlaceholder emptyPlaceholder) {
        this.self = this;
        this.appModule = appModule;
        // each provider is wrapped so that it creates its instance only once
        bb.a_2 parentalDbSource = new SwitchingProvider<>(this, 1);
        Object marker = ma.a_2.c;
        this.parentalDbProvider = !(parentalDbSource instanceof ma.a_2) ? new ma.a_2<>(parentalDbSource) : parentalDbSource;
        bb.a_2 dependentDbSource = new SwitchingProvider<>(this, 0);
        this.dependentDbProvider = !(dependentDbSource instanceof ma.a_2) ? new ma.a_2<>(dependentDbSource) : dependentDbSource;
        bb.a_2 cacheDbSource = new SwitchingProvider<>(this, 2);
        this.cacheDbProvider = !(cacheDbSource instanceof ma.a_2) ? new ma.a_2<>(cacheDbSource) : cacheDbSource;
        bb.a_2 parentalStoreSource = new SwitchingProvider<>(this, 3);
        this.parentalStoreProvider = !(parentalStoreSource instanceof ma.a_2) ? new ma.a_2<>(parentalStoreSource) : parentalStoreSource;
        bb.a_2 channelDbSource = new SwitchingProvider<>(this, 4);
        this.channelDbProvider = !(channelDbSource instanceof ma.a_2) ? new ma.a_2<>(channelDbSource) : channelDbSource;
        bb.a_2 localDataStoreSource = new SwitchingProvider<>(this, 5);
        this.localDataStoreProvider = !(localDataStoreSource instanceof ma.a_2) ? new ma.a_2<>(localDataStoreSource) : localDataStoreSource;
        bb.a_2 playlistDbSource = new SwitchingProvider<>(this, 6);
        this.playlistDbProvider = !(playlistDbSource instanceof ma.a_2) ? new ma.a_2<>(playlistDbSource) : playlistDbSource;
    }

    /**
     * Each call builds a new repository and API service, while the databases come from the shared
     * providers.
     */
    public static EditProfileRepositoryImpl newRepositoryFactory(AppComponent appComponent) {
        return new EditProfileRepositoryImpl(
                appComponent.buildApiService(),
                appComponent.playlistDbProvider.get(),
                appComponent.parentalStoreProvider.get(),
                appComponent.dependentDbProvider.get(),
                new PlaylistParser(appComponent.playlistDbProvider.get()),
                new ResponseMapper(),
                new ErrorMapper()
        );
    }

    @Override
    public ia.b_2 c() {
        return new ViewCaptureLifecycleEntry(self, null);
    }

    @Override
    public void inject(AppActivity appActivity) {
    }

    public final ApiServiceFactory buildApiService() {
        Context context = n3.a_2.a(this.appModule);
        // One interceptor goes to ApiServiceFactory and a second, separate one into the client
        // chain.
        RequestInterceptor requestInterceptor = new RequestInterceptor(context);
        Context clientContext = n3.a_2.a(this.appModule);
        RequestInterceptor clientInterceptor = new RequestInterceptor(clientContext);
        tc.b_2 interceptor = new tc.b_2(null, 1);
        interceptor.b = 4;
        fc.d0_2.a_2 builder = new fc.d0_2.a_2();
        TimeUnit timeUnit = TimeUnit.MINUTES;
        // These two calls pass a value of one minute each.
        builder.b(1L, timeUnit);
        builder.d(1L, timeUnit);
        // The clientInterceptor is added ahead of the other interceptor.
        builder.a(clientInterceptor);
        builder.a(interceptor);
        return new ApiServiceFactory(new fc.d0_2(builder), requestInterceptor);
    }

    /**
     * id selects what get constructs; each call builds a new object, so sharing depends on the
     * wrapping in AppComponent.
     */
    public static final class SwitchingProvider<T> implements bb.a_2<T> {
        public final AppComponent component;
        public final int id;

        public SwitchingProvider(AppComponent appComponent, int id) {
            this.component = appComponent;
            this.id = id;
        }

        @Override
        public T get() {
            switch (this.id) {
                case 0: {
                    Context context = n3.a_2.a(this.component.appModule);
                    ParentalControlDatabase parentalDb = this.component.parentalDbProvider.get();
                    l2.r_2.e(parentalDb, "parentalDb");
                    return (T) new ParentalControlRepository(context, parentalDb);
                }
                case 1: {
                    return (T) new ParentalControlDatabase(n3.a_2.a(this.component.appModule));
                }
                case 2: {
                    return (T) new ExternalPlayerDataBase(n3.a_2.a(this.component.appModule));
                }
                case 3: {
                    Context context = n3.a_2.a(this.component.appModule);
                    ParentalControlDatabase parentalDb = this.component.parentalDbProvider.get();
                    l2.r_2.e(parentalDb, "parentalDb");
                    return (T) new MovieDao(context, parentalDb);
                }
                case 4: {
                    return (T) new ChannelDb(n3.a_2.a(this.component.appModule));
                }
                case 5: {
                    return (T) new ToastHelper(n3.a_2.a(this.component.appModule));
                }
                case 6: {
                    return (T) new MultiUserDatabase(n3.a_2.a(this.component.appModule));
                }
                default: {
                    // An unknown id fails fast, with the id as the message.
                    throw new AssertionError(this.id);
                }
            }
        }
    }
}
