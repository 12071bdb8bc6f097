package app.fragment;

// Injector interface for carousel fragment
public interface ComponentInjectorC {
    /**
     * Its inject is called once by HiltSupportFragment for each CarouselFragment.
     */
    void inject(CarouselFragment fragment);
}
