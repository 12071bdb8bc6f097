package app.fragment;

// Injector interface for V2Fragment
public interface V2FragmentInjector {
    /**
     * Its inject is called once by HiltV2Fragment for each V2Fragment.
     */
    void inject(V2Fragment fragment);
}
