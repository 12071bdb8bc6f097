package app.viewmodel.continuation

import androidx.lifecycle.ViewModel

/**
 * Open base view model without members of its own.
 */
open class AppViewModel : ViewModel()
