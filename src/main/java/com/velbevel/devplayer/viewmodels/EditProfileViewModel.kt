package com.velbevel.devplayer.viewmodels

import androidx.lifecycle.ViewModel
import app.repository.jobs.UserProfileRepository

class EditProfileViewModel(
    var repository: UserProfileRepository,
) : ViewModel() {

}
