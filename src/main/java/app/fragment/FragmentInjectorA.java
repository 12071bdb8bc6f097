package app.fragment;

// Injector interface for StreamFragment
public interface FragmentInjectorA {
    /**
     * Its inject is called once by HiltNestedV2Fragment for each StreamFragment.
     */
    void inject(StreamFragment fragment);
}
