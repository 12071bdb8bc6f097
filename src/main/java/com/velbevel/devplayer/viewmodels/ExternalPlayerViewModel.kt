package com.velbevel.devplayer.viewmodels

import android.content.pm.ApplicationInfo
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.menu.ToastHelper
import app.repository.jobs.ExternalPlayerRepository
import com.velbevel.devplayer.models.ExternalPlayerModelClass

class ExternalPlayerViewModel(
    private val repository: ExternalPlayerRepository,
    toastMaker: ToastHelper
) : ViewModel() {
    /**
     * Kept under a private name; the constructor parameter itself is not a property.
     */
    private val toast = toastMaker

    val loading = MutableLiveData<Boolean>()
    val installedApps = MutableLiveData<ArrayList<ApplicationInfo>>()
    val players = MutableLiveData<ArrayList<ExternalPlayerModelClass>>()
    /**
     * Private and typed Any, so nothing outside this class can observe or set it.
     */
    private val externalApkNamesHome = MutableLiveData<Any>()

}
