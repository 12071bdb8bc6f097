package app.fragment;

// Injector interface for StreamFragment
public interface StreamFragmentInjector {
    /**
     * Its inject is called once by HiltStreamFragment for each StreamFragment.
     */
    void inject(StreamFragment fragment);
}
