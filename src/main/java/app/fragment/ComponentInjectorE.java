package app.fragment;

// Injector interface for CategoryFragment
public interface ComponentInjectorE {
    /**
     * Its inject is called once by HiltNestedFragment for each CategoryFragment.
     */
    void inject(CategoryFragment fragment);
}
