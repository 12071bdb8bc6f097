package app.listeners;

/**
 * Base of the retained component (ViewModelComponent): the first commit's ScopedComponentBase
 * under the name ViewModelComponent extends (what hilt-android's managers ask of it, the activity
 * component builder and the retained lifecycle).
 */
public abstract class ActivityComponent2 extends ScopedComponentBase {
}
