package app.listeners;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import app.fragment.ComponentInjector;
import app.fragment.ComponentInjectorD;
import app.fragment.ComponentInjectorE;
// left-out: import app.fragment.ComponentInjectorF;
import app.fragment.FragmentInjectorA;
// left-out: import app.fragment.FragmentInjectorB;

/**
 * Abstract base joining these injector interfaces; FragmentComponent extends it, so one instance
 * serves all these injection targets.
 */
public abstract class ActivityComponentBase implements dagger.hilt.android.components.FragmentComponent,
        ComponentInjector,
        ComponentInjectorD,
        // left-out: ComponentInjectorC,
        ComponentInjectorE,
        // left-out: ComponentInjectorF,
        FragmentInjectorA,
        // left-out: FragmentInjectorB,
        DefaultViewModelFactories.FragmentEntryPoint,GeneratedComponent{}
