package app.listeners;

import android.app.Activity;

import app.listeners.ActivityComponentBuilder;

public final class ActivityRetainedComponentBuilder implements ActivityComponentBuilder
{
    public Activity activity;
    public final AppComponent singletonComponent;
    public final ViewModelComponent activityRetainedComponent;
    /**
     * savedStateHandleHolder is not kept; activity starts null and is set only from outside this
     * class.
     */
    public ActivityRetainedComponentBuilder(AppComponent singletonComponent,ViewModelComponent activityRetainedComponent,SavedStateHandleHolder savedStateHandleHolder)
    {
        this.singletonComponent=singletonComponent;
        this.activityRetainedComponent=activityRetainedComponent;
    }
}
