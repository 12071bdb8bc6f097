package app.listeners;

import app.component.HiltComponent;
import app.scope.ScopedComponent;

/**
 * Combines ScopedComponent with the component manager interfaces in one abstract type.
 */
public abstract class ScopedComponentBase implements ScopedComponent, dagger.hilt.android.internal.managers.a_2.a_3,
      dagger.hilt.android.internal.managers.c_2.c_3, HiltComponent {
}
