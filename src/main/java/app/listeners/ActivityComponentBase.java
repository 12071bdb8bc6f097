/*
 * Declares the activity-scoped Hilt component as one abstract type that joins Hilt's
 * ActivityComponent with the app's per-activity and per-screen injector interfaces, the activity
 * view-model factory entry point and the fragment component builder entry point. A concrete
 * subclass supplies the inject methods, and each activity base class casts generatedComponent() to
 * its own injector interface before calling inject.
 */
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
 * An injector interface used by an activity base class must appear in this list, because that cast
 * only fails at run time, with a ClassCastException.
 */
public abstract class ActivityComponentBase implements ActivityComponent,
        AppEntryPoint,
        BackUpActivityInjector,
        BaseActivityInjector,
        CatchUpInjector,
        ClearActivityInjector,
        EditProfileInjector,
        AddedExternalPlayerInjector,
        ImportEpgActivityInjector,
        ImportM3uActivityInjector,
        StreamPlayerActivityInjector,
        MultiUserInjector,
        DashboardComponent,
        ParentalControlInjector,
        PlayerSelectionInjector,
        SeriesEpisodeActivityInjector,
        ShowExternalPlayerListActivityInjector,
        ShowMovieDetailInjector,
        ShowSeriesDetailInjector,
        StreamActivityInjector,
        ScreenInjector,
        ScreenEntryPoint,
        ViewInjector,
        ViewEntryPoint,
        AccountInfoInjector, M3uLoginActivityInjector, ImportActivityInjector,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
