package app.listeners;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
// left-out: import app.screens.ScreenEntryPoint;
import app.screens.ScreenInjector;
// left-out: import app.views.ViewEntryPoint;
// left-out: import app.views.ViewInjector;

/**
 * Gathers every injector and entry-point interface in one type, so the single component object can
 * be cast to whichever one a base activity needs.
 */
public abstract class AppComponentBase implements ActivityComponent,
        // left-out: AppEntryPoint,
        BackUpActivityInjector,
        SearchTextWatcher,
        CatchUpInjector,
        ClearCallback,
        EditProfileInjector,
        // left-out: AddedExternalPlayerInjector,
        ImportEpgActivityInjector,
        ImportM3uActivityInjector,
        ActivityMembersInjector,
        MultiUserInjector,
        DashboardComponent,
        ParentalControlInjector,
        // left-out: PlayerSelectionInjector,
        SeriesEpisodeInjector2,
        // left-out: ShowExternalPlayerListActivityInjector,
        ShowMovieDetailInjector,
        SeriesDetailCallback,
        StreamActivityInjector,
        ScreenInjector,
        // left-out: ScreenEntryPoint,
        // left-out: ViewInjector,
        // left-out: ViewEntryPoint,
        AccountInfoInjector, M3uLoginActivityInjector, ImportActivityInjector,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
