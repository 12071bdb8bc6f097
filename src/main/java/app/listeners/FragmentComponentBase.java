package app.listeners;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import app.fragment.ComponentInjector;
import app.fragment.ComponentInjectorC;
import app.fragment.ComponentInjectorD;
import app.fragment.ComponentInjectorE;
import app.fragment.ComponentInjectorF;
import app.fragment.FragmentInjectorA;
import app.fragment.FragmentInjectorB;

/**
 * Abstract base joining these injector interfaces; FragmentComponent extends it, so one instance
 * serves all these injection targets.
 */
public abstract class FragmentComponentBase implements dagger.hilt.android.components.FragmentComponent,
        ComponentInjector,
        ComponentInjectorD,
        ComponentInjectorC,
        ComponentInjectorE,
        ComponentInjectorF,
        FragmentInjectorA,
        FragmentInjectorB,
        DefaultViewModelFactories.FragmentEntryPoint,GeneratedComponent{}
