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
}
