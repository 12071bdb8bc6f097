/*
 * Declares an abstract base type that is itself a coroutine scope, leaving the context to
 * subclasses.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

abstract class ScopedViewModel : CoroutineScope
