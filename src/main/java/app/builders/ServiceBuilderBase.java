package app.builders;

/** Type of the service component builder (ServiceComponentBuilder); it declares no members. */
public interface ServiceBuilderBase {
}
