package app.listeners;

/** The dashboard's injector as the component lists it. */
public interface DashboardComponent extends NewDashboardInjector {
}
