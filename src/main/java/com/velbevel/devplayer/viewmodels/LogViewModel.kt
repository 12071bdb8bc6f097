package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.menu.ToastHelper
import app.network.Result
import app.parental.AppPrefs
import app.repository.jobs.UserProfileRepository
import app.recording.AppUtils
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.hulktv.R
import kotlinx.coroutines.launch

class LogViewModel(
    private var repository: UserProfileRepository,
    private val toast: ToastHelper
) : ViewModel(), LifecycleObserver {

    val errorCode = MutableLiveData<Int>()
    val loggedIn = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    var user: MultiUserDBModel = MultiUserDBModel()

    /** Reset when a run starts, so each log() call from a screen tries the entries from the first. */
    private var attemptIndex = 0
    /** The entries of the run in progress, split from user.p3 when it starts. */
    private var credentialsList: List<String> = emptyList()

    @JvmOverloads
    fun log(isAdd: Boolean, retry: Boolean = false) {
        // A run splits user.p3 once; a retry goes on through the same entries, as user.p3 then
        // holds only the one tried. attemptIndex picks which entry this call tries, e.g. with 3
        // entries the tries are 0, 1 and then 2.
        if (!retry) {
            attemptIndex = 0
            credentialsList = AppUtils.splitCredentials(user.p3)
        }

        // An empty list ends the run with the error toast.
        if (attemptIndex < credentialsList.size) {
            val currentCredentials = credentialsList[attemptIndex]
            user.p3 = AppUtils.encryptValue(currentCredentials)
            user.type = "xtream code api"

            viewModelScope.launch {
                if (isAdd) {
                    // Only a new profile is checked, and before login, so a duplicate never
                    // reaches the server.
                    val isProfileExist = repository.checkProfileExists(user)
                    if (isProfileExist) {
                        toast.showErrorRes(R.string.profile_exist)
                        loading.value = false
                        return@launch
                    }
                }

                when (val result = repository.login(user, isAdd)) {
                    is Result.Success -> {
                        val authModel = result.data.userInfo
                        // Needs auth == 1 and status "Active" in any case. An inactive account
                        // stops here without trying the next entry.
                        if (authModel != null && authModel.auth == 1) {
                            if (authModel.status.equals("Active", ignoreCase = true)) {
                                loading.value = false
                                // Carries isAdd, so a plain login posts false even on success.
                                loggedIn.value = isAdd
                                if (isAdd) repository.saveProfile(user)
                                else {
                                    AppPrefs.editor?.putBoolean("userLogin", true)
                                    AppPrefs.editor?.apply()
                                }
                            } else {
                                loading.value = false
                                toast.showErrorRes(R.string.account_expire)
                            }
                        } else {
                            // Reaching the last index ends the run. Otherwise the next entry is
                            // tried in a new coroutine, so depth is bounded by the list size.
                            if (credentialsList.size - 1 == attemptIndex) {
                                // all credentials failed
                                loading.value = false
                                toast.showErrorRes(R.string.validation_un_pw_error)
                            } else {
                                attemptIndex++
                                log(isAdd, true) // recursion for next credentials
                            }
                        }
                    }

                    is Result.Error -> {
                        if (credentialsList.size - 1 == attemptIndex) {
                            // all credentials failed with exception
                            loading.value = false
                            // The error is logged only once every entry has failed.
                            repository.logError(result.error)
                            toast.showErrorRes(R.string.error_server_internal)
                        } else {
                            attemptIndex++
                            log(isAdd, true) // recursion for next credentials
                        }
                    }

                    else -> {
                    }
                }
            }
        } else {
            // no credentials left
            loading.value = false
            toast.showErrorRes(R.string.validation_un_pw_error)
        }
    }
}
