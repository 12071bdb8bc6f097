package app.fragment;

// Injector interface for OptionsHandler
public interface OptionsHandlerInjector {
    /**
     * Its inject is called once by HiltOptionsHandler for each OptionsHandler.
     */
    void inject(OptionsHandler fragment);
}
