/*
 * Resolves a view model lazily from a store and factory given as producer functions, then caches
 * it so later reads skip the provider. The producers run on the first read, and again on each read
 * until one returns a value.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelLazy<VM : ViewModel> @JvmOverloads constructor(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory,
    // The owner's creation extras (saved state), which activity-ktx and fragment-ktx 1.5 pass on.
    private val extrasProducer: () -> CreationExtras = { CreationExtras.Empty }
) : Lazy<VM> {
    private var cached: VM? = null

    override val value: VM
        get() {
            val viewModel = cached
            return if (viewModel == null) {
                val factory = factoryProducer()
                val store = storeProducer()
                // The factory producer runs before the store producer; the provider hands back the
                // store's existing instance for this class if there is one, and otherwise creates
                // it with the factory and extras.
                ViewModelProvider(store, factory, extrasProducer()).get(viewModelClass.java)
                    .also {
                        cached = it
                    }
            } else {
                viewModel
            }
        }

    // True only once a read of value has returned and filled the cache.
    override fun isInitialized(): Boolean = cached != null
}
