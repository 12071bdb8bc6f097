/*
 * Holds a backup repository, a toast helper and a content resolver, with two LiveData results,
 * backupResult and restoreResult, that nothing here sets.
 */
package com.velbevel.devplayer.viewmodels

import android.content.ContentResolver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.menu.ToastHelper
import app.repository.jobs.BackUpRepository

class BackUpViewModel(
    val repository: BackUpRepository,
    val toast: ToastHelper,
    val contentResolver: ContentResolver
) : ViewModel() {
    val backupResult = MutableLiveData<Boolean>()
    val restoreResult = MutableLiveData<Boolean>()

}
