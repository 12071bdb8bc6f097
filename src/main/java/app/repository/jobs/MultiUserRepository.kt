package app.repository.jobs

import app.network.Result
import com.velbevel.devplayer.models.LoginModel
import com.velbevel.devplayer.models.MultiUserDBModel

/** The stored profiles as the profile list and the playlist log-in use them (MultiUserViewModel). */
interface MultiUserRepository {
    /** True when the playlist at this url answers. */
    suspend fun isValidUrl(url: String): Boolean

    /**
     * Stores the playlist profile with this url and name (a new one, or the one with this url) and
     * points the log-in preferences at it.
     */
    suspend fun updateUser(url: String, name: String)

    suspend fun getUsers(): ArrayList<MultiUserDBModel>

    suspend fun deleteUser(userid: String?)

    /** Asks the panel of a stored Xtream profile for its user_info. */
    suspend fun login(user: MultiUserDBModel, isAdd: Boolean): Result<LoginModel>
}
