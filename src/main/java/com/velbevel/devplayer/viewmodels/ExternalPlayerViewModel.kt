package com.velbevel.devplayer.viewmodels

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.menu.ToastHelper
import app.repository.jobs.ExternalPlayerRepository
import app.viewmodel.continuation.AddExternalPlayerContinuation
import app.viewmodel.continuation.ExternalPlayerListContinuation
import app.viewmodel.continuation.InstalledPlayerContinuation
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import kotlinx.coroutines.launch

class ExternalPlayerViewModel(
    val repository: ExternalPlayerRepository,
    toastMaker: ToastHelper
) : ViewModel() {
    /**
     * Kept under its own name for the jobs; the constructor parameter itself is not a property.
     */
    val toast = toastMaker

    val loading = MutableLiveData<Boolean>()
    val installedApps = MutableLiveData<ArrayList<ApplicationInfo>>()
    val players = MutableLiveData<ArrayList<ExternalPlayerModelClass>>()
    /**
     * Private and typed Any, so nothing outside this class can observe or set it.
     */
    private val externalApkNamesHome = MutableLiveData<Any>()

    /** Loads the added players into players. */
    fun externalPlayerList() {
        viewModelScope.launch { ExternalPlayerListContinuation(this@ExternalPlayerViewModel).run() }
    }

    /** Removes the added player with this package from the store. */
    fun deletePlayerData(packageName: String) {
        viewModelScope.launch(repository.dispatchers.io) { repository.dao.deletePlayer(packageName) }
    }

    /** Loads the installed apps that can play video into installedApps. */
    fun installedPlayer(packageManager: PackageManager) {
        viewModelScope.launch { InstalledPlayerContinuation(this@ExternalPlayerViewModel, packageManager).run() }
    }

    /** Adds the app unless its package is stored already (then a toast says so). */
    suspend fun addExternalPlayer(appName: String?, packageName: String?) =
        AddExternalPlayerContinuation(this, packageName, appName).run()
}
