/*
 * Manages stored user profiles. loadUsers and deleteUser pass straight to the repository,
 * toggleUser logs in with an Xtream profile, and validateM3u checks and stores an M3U playlist
 * profile. Each call launches in viewModelScope and reports through LiveData: users for the list,
 * loadingState and loggedIn for toggleUser, and loading and success for validateM3u. A successful
 * switch calls AppUtils.resetState and resets the sort orders to 0 before the new profile's keys
 * are written.
 */
package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.menu.ToastHelper
import app.network.Result
import app.parental.AppPrefs
import app.repository.jobs.MultiUserRepository
import app.recording.AppUtils
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.hulktv.R
import app.parental.AppPreferences
import kotlinx.coroutines.launch

class MultiUserViewModel(
    private val repository: MultiUserRepository,
    private val toast: ToastHelper
) : ViewModel() {

    val users = MutableLiveData<ArrayList<MultiUserDBModel>>()
    val loadingState = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    /**
     * Set around validation; loadingState is set around the log-in of toggleUser.
     */
    val loading = MutableLiveData<Boolean>()
    /** A selected Xtream profile logged in. */
    val loggedIn = MutableLiveData<Boolean>()

    /**
     * users gets whatever list the repository returns, replacing the previous one.
     */
    fun loadUsers() {
        viewModelScope.launch {
            users.value = repository.getUsers()
        }
    }

    fun deleteUser(user: String?) {
        viewModelScope.launch {
            repository.deleteUser(user)
        }
    }

    /**
     * Logs in with a stored Xtream profile; on auth 1 and status Active the log-in preferences point
     * at it and loggedIn is posted.
     */
    fun toggleUser(user: MultiUserDBModel, isAdd: Boolean) {
        viewModelScope.launch {
            // loadingState covers only the repository call, so it is false again before any toast
            // is shown.
            loadingState.value = true
            val result = repository.login(user, isAdd)
            loadingState.value = false
            // Only a Success carries user info. An Error gives null and falls into the first
            // branch, which then shows the server error rather than the credentials error.
            val info = (result as? Result.Success)?.data?.userInfo
            when {
                info == null || info.auth != 1 ->
                    toast.showErrorRes(if (result is Result.Success) R.string.validation_un_pw_error else R.string.error_server_internal)
                // Auth 1 with any status other than Active, compared ignoring case, counts as an
                // expired account and leaves the preferences untouched.
                !info.status.equals("Active", ignoreCase = true) -> toast.showErrorRes(R.string.account_expire)
                else -> {
                    AppUtils.resetState()
                    // Each put returns the editor, so one apply writes all five keys, and a null
                    // editor skips them all. userId falls back to an empty string when the profile
                    // has none.
                    AppPrefs.editor?.putString("LiveSort", "0")?.putString("VODSort", "0")
                        ?.putString("SeriesSort", "0")?.putString("userId", user.userid ?: "")
                        ?.putString("login_type", "xtream code api")?.apply()
                    loggedIn.value = true
                }
            }
        }
    }

    fun validateM3u(multiUserDBModel: MultiUserDBModel, isUpdate: Boolean) {
        viewModelScope.launch {
            loading.value = true
            val m3uUrl = multiUserDBModel.p3
            val name = multiUserDBModel.name
            // An invalid URL ends with success false and nothing stored; loading is still reset
            // below.
            if (!repository.isValidUrl(m3uUrl)) {
                toast.showErrorRes(R.string.url_not_valid)
                success.value = false
            } else {
                // An update only changes the stored row through updateUser and leaves the active
                // log-in preferences as they are.
                if (isUpdate) {
                    repository.updateUser(m3uUrl, name)
                } else {
                    AppUtils.resetState()
                    // An empty URL that passed validation writes nothing, yet success is still
                    // posted.
                    if (m3uUrl.isNotEmpty()) {
                        // The clear is applied before any new key is put, so no key from the
                        // previous playlist remains.
                        AppPreferences.editor?.clear()
                        AppPreferences.editor?.apply()

                        // An empty p1 or p2 is stored as "playlist", so username and password are
                        // never written empty.
                        AppPreferences.editor?.putString(
                            "username",
                            multiUserDBModel.p1.ifEmpty { "playlist" })
                        AppPreferences.editor?.apply()

                        AppPreferences.editor?.putString(
                            "password",
                            multiUserDBModel.p2.ifEmpty { "playlist" })
                        AppPreferences.editor?.apply()

                        AppPreferences.editor?.putString(
                            "url",
                            m3uUrl
                        )
                        AppPreferences.editor?.apply()

                        AppPreferences.editor?.putString(
                            "name",
                            multiUserDBModel.name
                        )
                        AppPreferences.editor?.apply()

                        // The sort orders go back to 0 for the new playlist, as toggleUser does
                        // for Xtream profiles.
                        AppPrefs.editor?.putString("LiveSort", "0")
                        AppPrefs.editor?.apply()

                        AppPrefs.editor?.putString("VODSort", "0")
                        AppPrefs.editor?.apply()

                        AppPrefs.editor?.putString("SeriesSort", "0")
                        AppPrefs.editor?.apply()

                        AppPrefs.editor?.putString("userId", multiUserDBModel.userid ?: "")
                        AppPrefs.editor?.apply()

                        // epg_url is emptied, so no guide address from the previous profile stays.
                        AppPrefs.editor?.putString("epg_url", "")
                        AppPrefs.editor?.apply()

                        AppPrefs.editor?.putBoolean("userLogin", true)
                        AppPrefs.editor?.apply()

                        // This login_type marks a playlist log-in, unlike the "xtream code api"
                        // written by toggleUser.
                        AppPrefs.editor?.putString(
                            "login_type",
                            "xtream code m3u"
                        )
                        AppPrefs.editor?.apply()
                    }
                }
                // success is true both for an update and for a new playlist log-in.
                success.value = true
            }
            // Reached after either branch, so loading does not stay true once validation ends.
            loading.value = false
        }
    }
}
