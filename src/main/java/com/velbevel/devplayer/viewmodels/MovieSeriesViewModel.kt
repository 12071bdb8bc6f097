package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import app.menu.ToastHelper
import app.repository.jobs.AppRepository
import app.repository.jobs.CatchUpRepository
import app.viewmodel.continuation.AppViewModel
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel

class MovieSeriesViewModel(
    val repository: CatchUpRepository,
    private val streamRepository: AppRepository,
    private val toast: ToastHelper
) : AppViewModel() {

    val loading = MutableLiveData<Boolean>()
    val loaded = MutableLiveData<Boolean>()
    val episodes = MutableLiveData<ArrayList<EpisodeSeasonModel>>()
    /**
     * Private and typed Any, so it cannot be observed from outside.
     */
    private val externalApkNamesHome = MutableLiveData<Any>()
    val streamData = MutableLiveData<StreamDataModel>()

}
