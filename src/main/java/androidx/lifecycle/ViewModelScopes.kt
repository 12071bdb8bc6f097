/*
 * Gives each ViewModel one coroutine scope, created on first access and stored as a tag under a
 * fixed key; it runs on the main dispatcher's immediate variant with a supervisor job, so one
 * failing child leaves the others running.
 */
@file:JvmName("ViewModelKt")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val ViewModel.viewModelScope: CoroutineScope
    get() {
        val scope: CoroutineScope? = getTag(JOB_KEY)
        if (scope != null) {
            return scope
        }
        return setTagIfAbsent(
            JOB_KEY,
            CloseableScope(SupervisorJob() + Dispatchers.Main.immediate)
        )
    }

private val JOB_KEY =
    "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"
