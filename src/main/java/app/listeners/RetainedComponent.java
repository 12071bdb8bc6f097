package app.listeners;

import dagger.hilt.android.components.ActivityRetainedComponent;

/**
 * The retained component's type as the view-model component keeps it (ViewModelComponent, through
 * its base ActivityComponent2).
 */
public interface RetainedComponent extends ActivityRetainedComponent {
}
