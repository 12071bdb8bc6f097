package app.listeners;

/** A screen whose members its component fills once it has a context (see DashboardContextListener); the same as ActivityHost. */
public interface SecondaryInjectable extends ActivityHost {
}
