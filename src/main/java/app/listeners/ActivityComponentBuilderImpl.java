/*
 * Collects an activity through activity(), then build() creates an ActivityComponentImpl from the
 * app component, the retained parent given at construction and that activity. activity() returns
 * this same builder so calls chain, and if build() runs before activity() the component gets a
 * null activity.
 */
package app.listeners;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public final class ActivityComponentBuilderImpl implements ActivityComponentBuilder
{
    public Activity activity;
    public final AppComponent singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    /**
     * savedStateHandleHolder is not kept; activity starts null and is set only from outside this
     * class.
     */
    public ActivityComponentBuilderImpl(AppComponent singletonComponent,ActivityRetainedComponentImpl activityRetainedComponent,SavedStateHandleHolder savedStateHandleHolder)
    {
        this.singletonComponent=singletonComponent;
        this.activityRetainedComponent=activityRetainedComponent;
    }
    @Override
    public ActivityComponentBuilder activity(Activity activity)
    {
        this.activity=activity;
        return this;
    }
    @Override
    public ActivityComponent build()
    {
        // Each build() call returns a new component.
        return new ActivityComponentImpl(singletonComponent,activityRetainedComponent,activity);
    }
}
