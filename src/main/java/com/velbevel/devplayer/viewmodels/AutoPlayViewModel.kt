/*
 * Runs a ten-second countdown on the main looper. startProgress resets the count and posts a
 * runnable that, each second, raises countdown, publishes progress as a percentage and reposts
 * itself until COUNTDOWN_SECONDS is reached, then sets finished. onDestroy removes the pending
 * runnable, so no later tick fires.
 */
package com.velbevel.devplayer.viewmodels

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel

class AutoPlayViewModel : ViewModel() {
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var pendingRunnable: Runnable? = null
    val progress = MutableLiveData<Float>()
    val finished = MutableLiveData<Boolean>()

    var countdown = 0

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public fun onDestroy() {
        pendingRunnable?.let {
            handler?.removeCallbacks(it)
        }
        pendingRunnable = null
    }

    /** Counts down COUNTDOWN_SECONDS: the progress (0 to 100) each second, then finished. */
    fun startProgress() {
        countdown = 0
        progress.value = 0f
        pendingRunnable = object : Runnable {
            override fun run() {
                countdown++
                progress.value = countdown * 100f / COUNTDOWN_SECONDS
                // Tick 3 gives progress 30 and reposts; tick 10 gives 100, stops reposting and
                // sets finished to true.
                if (countdown < COUNTDOWN_SECONDS) handler?.postDelayed(this, 1000L) else finished.value = true
            }
        }.also { handler?.postDelayed(it, 1000L) }
    }

    companion object {
        const val COUNTDOWN_SECONDS = 10
    }
}
