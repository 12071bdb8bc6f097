package app.fragment;

// Injector interface for CategoryFragment
public interface CategoryFragmentInjector {
    /**
     * Its inject is called once by HiltCategoryFragment for each CategoryFragment.
     */
    void inject(CategoryFragment fragment);
}
