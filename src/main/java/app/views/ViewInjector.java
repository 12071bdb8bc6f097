package app.views;

/** Injector of the views on the activity component; it declares no members. */
public interface ViewInjector {
}
