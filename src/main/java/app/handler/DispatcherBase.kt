/*
 * Abstract main-thread dispatcher type that HandlerDispatcher extends and MainHandlers exposes.
 */
package app.handler

import kotlinx.coroutines.MainCoroutineDispatcher

abstract class DispatcherBase : MainCoroutineDispatcher()
