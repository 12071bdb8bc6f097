package app.screens;

/** Entry point of the screens on the activity component; it declares no members. */
public interface ScreenEntryPoint {
}
