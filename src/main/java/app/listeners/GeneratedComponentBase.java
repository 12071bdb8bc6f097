package app.listeners;

import app.components.GeneratedComponentMarker;
import app.flags.AppFlags;

/**
 * Abstract type combining the listed interfaces; it declares no members.
 */
public abstract class GeneratedComponentBase implements HiltBaseInjector,AppFlags.Entry,dagger.hilt.android.internal.managers.c_2.a_2,GeneratedComponentMarker{}
