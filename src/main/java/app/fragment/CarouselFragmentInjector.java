package app.fragment;

// Injector interface for carousel fragment
public interface CarouselFragmentInjector {
    /**
     * Its inject is called once by HiltCarouselFragment for each CarouselFragment.
     */
    void inject(CarouselFragment fragment);
}
