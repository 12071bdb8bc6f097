package app.listeners;

/** A screen whose members its component fills once it has a context (see ServiceInjectCallback). */
public interface SecondaryInjectable {
    void inject();
}
