/*
 * Declares the application-level Hilt component type. It joins the app injector with Hilt's entry
 * points for the fragment getContext flag and for building activity-retained components.
 */
package app.listeners;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class GeneratedComponentBase implements AppActivityInjector,FragmentGetContextFix.FragmentGetContextFixEntryPoint,HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,GeneratedComponent{}
