package app.fragment;

// Injector interface for Hilt DI generated components
public interface BaseFragmentInjector {
    /**
     * Called once per fragment, with the generated component, from HiltBaseFragment.injectIfNeeded.
     */
    void inject(BaseFragment fragment);
}
