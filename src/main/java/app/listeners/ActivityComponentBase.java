package app.listeners;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import app.screens.ScreenEntryPoint;
import app.screens.ScreenInjector;
import app.views.ViewEntryPoint;
import app.views.ViewInjector;

/**
 * Gathers every injector and entry-point interface in one type, so the single component object can
 * be cast to whichever one a base activity needs.
 */
public abstract class ActivityComponentBase implements ActivityComponent,
        AppEntryPoint,
        BackUpActivityInjector,
        SearchTextWatcher,
        CatchUpInjector,
        ClearCallback,
        EditProfileInjector,
        AddedExternalPlayerInjector,
        ImportEpgActivityInjector,
        ImportM3uActivityInjector,
        ActivityMembersInjector,
        MultiUserInjector,
        DashboardComponent,
        ParentalControlInjector,
        PlayerSelectionInjector,
        SeriesEpisodeInjector2,
        ShowExternalPlayerListActivityInjector,
        ShowMovieDetailInjector,
        SeriesDetailCallback,
        StreamActivityInjector,
        ScreenInjector,
        ScreenEntryPoint,
        ViewInjector,
        ViewEntryPoint,
        AccountInfoInjector, M3uLoginActivityInjector, ImportActivityInjector,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
