package app.listeners;

import app.components.GeneratedComponentMarker;
import app.factories.ViewModelFactoryHolder;

/**
 * Abstract type joining two interfaces; it declares no members.
 */
public abstract class FragmentComponentBase implements
        ViewModelFactoryHolder.Entry,
        GeneratedComponentMarker{}
