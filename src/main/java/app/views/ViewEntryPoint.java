package app.views;

/** Entry point of the views on the activity component; it declares no members. */
public interface ViewEntryPoint {
}
