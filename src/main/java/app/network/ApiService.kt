package app.network

import com.google.gson.JsonObject
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.devplayer.models.LoginModel
import com.velbevel.devplayer.models.SingleEPGModel
import com.velbevel.devplayer.models.StreamDataModel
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

    /** get_live_categories, get_vod_categories or get_series_categories. */
    @GET("player_api.php")
    suspend fun getCategories(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String
    ): Response<ArrayList<CategoryModel>>

    /** get_live_streams, get_vod_streams or get_series. */
    @GET("player_api.php")
    suspend fun getStreams(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String
    ): Response<ArrayList<StreamDataModel>>

    /** The panel's guide of a channel: get_short_epg (now and next) or get_simple_data_table (all, with the archive). */
    @GET("player_api.php")
    suspend fun getEpg(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String,
        @Query("stream_id") streamId: String?
    ): Response<SingleEPGModel>

    /** get_vod_info: the movie's info and movie_data. */
    @GET("player_api.php")
    suspend fun getVodInfo(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String,
        @Query("vod_id") vodId: String?
    ): Response<JsonObject>

    /** get_series_info: the series' seasons, its episodes by season and its info. */
    @GET("player_api.php")
    suspend fun getSeriesInfo(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String,
        @Query("series_id") seriesId: String?
    ): Response<JsonObject>
}
