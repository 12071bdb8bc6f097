/*
 * Abstract base of the view-model component that joins Hilt's ViewModelComponent, its view-model
 * factories entry point and GeneratedComponent, declaring no members of its own.
 */
package app.listeners;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponentBase implements ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent{}
