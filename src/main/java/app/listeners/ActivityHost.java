package app.listeners;

/** A screen whose members its component fills once it has a context (ContextAction; SecondaryInjectable). */
public interface ActivityHost {
    void inject();
}
