package app.repository.jobs

import app.network.Failure
import app.network.Result
import com.velbevel.devplayer.models.LoginModel
import com.velbevel.devplayer.models.MultiUserDBModel

/** Log-in and profiles of Xtream-codes accounts (LogViewModel, EditProfileViewModel). */
interface UserProfileRepository {
    /** A stored profile with the same user, password and server. */
    suspend fun checkProfileExists(user: MultiUserDBModel): Boolean

    /** Asks the panel in user.p3 for the account's user_info. */
    suspend fun login(user: MultiUserDBModel, isAdd: Boolean): Result<LoginModel>

    fun saveProfile(user: MultiUserDBModel)

    fun logError(error: Failure?)
}
