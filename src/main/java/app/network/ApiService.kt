package app.network

import com.velbevel.devplayer.models.LoginModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The panel's player API. */
interface ApiService {
    @GET("player_api.php")
    suspend fun login(
        @Query("username") username: String,
        @Query("password") password: String
    ): Response<LoginModel>
}
