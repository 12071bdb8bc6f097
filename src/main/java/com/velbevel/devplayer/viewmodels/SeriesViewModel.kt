/*
 * Holds observable series categories and series streams for a series screen; both lists and their
 * entries may be null. catchUpRepository is exposed as a property.
 */
package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import com.velbevel.devplayer.models.SeriesCategories
import com.velbevel.devplayer.models.StreamDataModel
import app.menu.ToastHelper
import app.repository.jobs.CatchUpRepository
import app.viewmodel.continuation.AppViewModel

class SeriesViewModel(val catchUpRepository: CatchUpRepository, toast: ToastHelper) : AppViewModel(){
    val seriesCat: MutableLiveData<ArrayList<SeriesCategories?>?> = MutableLiveData()
    val seriesStream: MutableLiveData<ArrayList<StreamDataModel?>?> = MutableLiveData()
}
