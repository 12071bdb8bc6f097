package app.listeners;

/**
 * Base of the retained component (ActivityRetainedComponentImpl): ScopedComponentBase, what
 * hilt-android's managers ask of it (the activity component builder and the retained lifecycle).
 */
public abstract class ActivityRetainedComponentBase extends ScopedComponentBase {
}
