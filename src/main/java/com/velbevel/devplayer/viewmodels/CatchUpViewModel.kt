/*
 * Holds a catch-up repository and a toast helper, and exposes loading and epgListings LiveData to
 * observers. No method here fills them.
 */
package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import app.menu.ToastHelper
import app.repository.jobs.CatchUpRepository
import app.viewmodel.continuation.AppViewModel
import com.velbevel.devplayer.models.EpgListing

class CatchUpViewModel(
    val repository: CatchUpRepository,
    val toast: ToastHelper
) : AppViewModel() {

    val loading = MutableLiveData<Boolean>()
    val epgListings = MutableLiveData<ArrayList<EpgListing>>()

}
