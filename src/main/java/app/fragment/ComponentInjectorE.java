package app.fragment;

// Injector interface for CategoryListAdapter
public interface ComponentInjectorE {
    /**
     * Its inject is called once by HiltNestedFragment for each CategoryListAdapter.
     */
    void inject(CategoryListAdapter fragment);
}
