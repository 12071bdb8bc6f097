/*
 * Defines the fragment-scoped Hilt component type. It joins Hilt's FragmentComponent with the
 * injector interfaces for the app's fragment types and the fragment view-model factory entry
 * point, and FragmentComponent implements their methods.
 */
package app.listeners;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import app.fragment.BaseFragmentInjector;
import app.fragment.CarouselFragmentInjector;
import app.fragment.EnterFragmentInjector;
import app.fragment.CategoryFragmentInjector;
import app.fragment.V2FragmentInjector;
import app.fragment.StreamFragmentInjector;
import app.fragment.OptionsHandlerInjector;

public abstract class FragmentComponentBase implements dagger.hilt.android.components.FragmentComponent,
        BaseFragmentInjector,
        EnterFragmentInjector,
        CarouselFragmentInjector,
        CategoryFragmentInjector,
        V2FragmentInjector,
        StreamFragmentInjector,
        OptionsHandlerInjector,
        DefaultViewModelFactories.FragmentEntryPoint,GeneratedComponent{}
