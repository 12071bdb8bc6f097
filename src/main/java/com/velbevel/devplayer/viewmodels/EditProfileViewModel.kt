/*
 * Hands a profile update to UpdateUserProfileContinuation, which receives this ViewModel and so
 * its repository. The work runs in viewModelScope, so it is cancelled when the ViewModel is
 * cleared.
 */
package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.jobs.UserProfileRepository
import app.viewmodel.continuation.UpdateUserProfileContinuation
import com.velbevel.devplayer.models.MultiUserDBModel
import kotlinx.coroutines.launch

class EditProfileViewModel(
    var repository: UserProfileRepository,
) : ViewModel() {

    fun updateUserProfile(user: MultiUserDBModel) {
        viewModelScope.launch {
            UpdateUserProfileContinuation(this@EditProfileViewModel, user).run()
        }
    }
}
