package app.listeners;

/**
 * The placeholder is ignored and viewModelOwner stays null after construction.
 */
public final class ActivityComponentBuilder implements ia.d_2 {
    public final AppComponent appComponent;

    public final ViewModelComponent activityComponent;

    public androidx.lifecycle.y_2 viewModelOwner;

    public ActivityComponentBuilder(AppComponent appComponent, ViewModelComponent activityComponent, EmptyPlaceholder nullPlaceholder) {
        this.appComponent = appComponent;
        this.activityComponent = activityComponent;
    }
}
