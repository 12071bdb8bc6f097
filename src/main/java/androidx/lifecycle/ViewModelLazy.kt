package androidx.lifecycle

import kotlin.reflect.KClass

/**
 * Resolves the view model on the first read of value and caches it. Neither producer is called
 * before that read.
 */
class ViewModelLazy<VM : ViewModel>(
    private val viewModelClass: KClass<VM>,
    private val storeProducer: () -> ViewModelStore,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : Lazy<VM> {
    private var cached: VM? = null

    override val value: VM
        get() {
            val viewModel = cached
            return if (viewModel == null) {
                val factory = factoryProducer()
                val store = storeProducer()
                ViewModelProvider(store, factory).get(viewModelClass.java)
                    .also {
                        cached = it
                    }
            } else {
                viewModel
            }
        }

    /**
     * Stays false until value has been read once.
     */
    override fun isInitialized(): Boolean = cached != null
}
