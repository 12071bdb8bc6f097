package app.listeners;

import app.components.GeneratedComponentMarker;
import app.factories.ViewModelInjector;
import app.listeners.AppActivityInjector;
import app.fragment.ComponentInjectorE;
import app.fragment.ComponentInjectorF;
import app.fragment.FragmentInjectorA;
import app.fragment.FragmentInjectorB;
import app.listeners.MultiUserInjector;
import app.listeners.ParentalControlInjector;

/**
 * Abstract base joining these injector interfaces; FragmentComponent extends it, so one instance
 * serves all these injection targets.
 */
public abstract class ActivityComponentBase implements AppActivityInjector,MultiUserInjector,ParentalControlInjector,ComponentInjectorE,ComponentInjectorF,FragmentInjectorA,FragmentInjectorB,ViewModelInjector.FragmentEntry,GeneratedComponentMarker{}
