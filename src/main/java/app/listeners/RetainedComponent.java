package app.listeners;

import dagger.hilt.android.components.ActivityRetainedComponent;

/**
 * The retained component's type as the view-model component keeps it
 * (ActivityRetainedComponentImpl, through its base ActivityRetainedComponentBase).
 */
public interface RetainedComponent extends ActivityRetainedComponent {
}
