package app.fragment;

// Injector interface for EnterFragment
public interface EnterFragmentInjector {
    /**
     * Its inject is called once by HiltEnterFragment for each EnterFragment.
     */
    void inject(EnterFragment fragment);
}
