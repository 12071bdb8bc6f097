package app.fragment;

// Injector interface for OptionsHandler
public interface FragmentInjectorB {
    /**
     * Its inject is called once by HiltAppFragment for each OptionsHandler.
     */
    void inject(OptionsHandler fragment);
}
