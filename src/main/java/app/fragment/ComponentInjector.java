package app.fragment;

// Injector interface for Hilt DI generated components
public interface ComponentInjector {
    /**
     * Called once per fragment, with the generated component, from HiltFragment.injectIfNeeded.
     */
    void inject(BaseFragment fragment);
}
