/*
 * Keeps account profiles in MultiUserDatabase and logs them in against their panel.
 * checkProfileExists, isValidUrl, updateUser and getUsers switch to dispatchers.io, while
 * saveProfile, updateUserProfile and deleteUser run on the caller's thread. login and updateUser
 * both write the shared "username", "password", "url" and "name" keys in AppPreferences, so
 * whichever ran last decides the account those keys name.
 */
package app.repository.jobs

import app.dispatch.DispatcherProvider
import app.logging.ErrorLogger
import app.menu.PlaylistParser
import app.network.ApiServiceFactory
import app.network.Failure
import app.network.Result
import app.parental.AppPreferences
import app.parental.AppPrefs
import app.parental.MovieDao
import app.parental.MultiUserDatabase
import app.parental.ParentalControlRepository
import app.recording.AppUtils
import app.response.ResponseMapper
import com.velbevel.devplayer.models.LoginModel
import com.velbevel.devplayer.models.MultiUserDBModel
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * The profile repository that AppComponent.newRepositoryFactory builds: profiles in
 * MultiUserDatabase, log-ins against the panel.
 */
class EditProfileRepositoryImpl(
    val apiServiceFactory: ApiServiceFactory,
    val multiUserDatabase: MultiUserDatabase,
    val movieDao: MovieDao,
    val parentalControlRepository: ParentalControlRepository,
    val playlistParser: PlaylistParser,
    responseMapper: ResponseMapper,
    dispatchers: DispatcherProvider
) : BaseRepository(responseMapper, dispatchers), UserProfileRepository, MultiUserRepository {

    /**
     * True as soon as findUser returns any stored row for this profile.
     */
    override suspend fun checkProfileExists(user: MultiUserDBModel): Boolean =
        withContext(dispatchers.io) { multiUserDatabase.findUser(user) != null }

    /**
     * On auth 1 the account's user_info and the log-in (user, password, server, name) are stored in
     * the log-in preferences, where the account screen and the import read them.
     */
    override suspend fun login(user: MultiUserDBModel, isAdd: Boolean): Result<LoginModel> {
        // p3 goes through AppUtils.decryptValue first, and the result is both the API base and the
        // "url" that gets stored.
        val url = AppUtils.decryptValue(user.p3)
        val result = execute { apiServiceFactory.create(url).login(user.p1, user.p2) }
        // A failed Result, or a success without userInfo, stores nothing and is returned
        // unchanged.
        val info = (result as? Result.Success)?.data?.userInfo
        // Only auth 1 stores anything. Any other value, or a null auth, leaves the preferences as
        // they were.
        if (info != null && info.auth == 1) {
            // A null editor skips the write, but the result is still returned.
            AppPreferences.editor?.apply {
                putString("username", user.p1)
                putString("password", user.p2)
                putString("url", url)
                putString("name", user.name)
                // Missing fields are stored as "", so readers never get null for these keys.
                putString("status", info.status ?: "")
                putString("expdate", info.expDate ?: "")
                putString("activeconnection", info.activeCons ?: "")
                putString("MaxConnection", info.maxConnections ?: "")
                // Only the exact string "1" gives "Yes". "0", null or anything else gives "No".
                putString("istrail", if (info.isTrial == "1") "Yes" else "No")
                putString("createdAt", info.createdAt ?: "")
                apply()
            }
        }
        return result
    }

    override fun saveProfile(user: MultiUserDBModel) {
        multiUserDatabase.addUser(user)
    }

    override fun logError(error: Failure?) {
        ErrorLogger.log(this, error?.message)
    }

    /** Updates the stored row of this profile (EditProfileViewModel). */
    fun updateUserProfile(user: MultiUserDBModel): Boolean = multiUserDatabase.updateUser(user)

    /**
     * HEAD fetches only the status line and headers. execute() blocks, which is why this runs on
     * io, and use closes the response.
     */
    override suspend fun isValidUrl(url: String): Boolean = withContext(dispatchers.io) {
        try {
            apiServiceFactory.client.newCall(Request.Builder().url(url).head().build()).execute()
                .use { it.isSuccessful }
        } catch (e: Exception) {
            // Any exception (a malformed url rejected by Request.Builder, or a network error) is
            // logged and reads as invalid.
            ErrorLogger.log(this@EditProfileRepositoryImpl, e.message)
            false
        }
    }

    override suspend fun updateUser(url: String, name: String) = withContext(dispatchers.io) {
        val user = MultiUserDBModel().apply {
            this.name = name
            p1 = "playlist"
            p2 = "playlist"
            p3 = url
            type = "xtream code m3u"
        }
        // When a row is found, its userid is copied over so updateUser rewrites that row instead
        // of adding a second one.
        val stored = multiUserDatabase.findUser(user)
        if (stored == null) {
            multiUserDatabase.addUser(user)
        } else {
            user.userid = stored.userid
            multiUserDatabase.updateUser(user)
        }
        // The stored playlist becomes the one the log-in preferences point at, for its import.
        AppPreferences.editor?.clear()?.putString("username", "playlist")?.putString("password", "playlist")
            ?.putString("url", url)?.putString("name", name)?.apply()
        // userId falls back to "" when the profile has no userid.
        AppPrefs.editor?.putString("userId", user.userid ?: "")?.putString("login_type", user.type)
            ?.putBoolean("userLogin", true)?.apply()
        // The safe-call chain above gives Unit?, so the block ends in Unit to match the declared
        // return type.
        Unit
    }

    override suspend fun getUsers(): ArrayList<MultiUserDBModel> =
        withContext(dispatchers.io) { multiUserDatabase.getUsers() }

    /** On the caller's thread, so the list that the profile screen reloads right after no longer holds it. */
    override suspend fun deleteUser(userid: String?) {
        multiUserDatabase.deleteUser(userid)
    }
}
