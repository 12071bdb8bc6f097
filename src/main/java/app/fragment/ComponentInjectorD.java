package app.fragment;

// Injector interface for EnterFragment
public interface ComponentInjectorD {
    /**
     * Its inject is called once by HiltFragmentCompat for each EnterFragment.
     */
    void inject(EnterFragment fragment);
}
