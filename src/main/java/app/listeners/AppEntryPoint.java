package app.listeners;

/** Entry point of the app on the activity component; it declares no members. */
public interface AppEntryPoint {
}
