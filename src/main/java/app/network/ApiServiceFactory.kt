package app.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Makes the panel's API services on the client that AppComponent builds, one per server url. */
class ApiServiceFactory(val client: OkHttpClient, val requestInterceptor: RequestInterceptor) {

    fun create(baseUrl: String): ApiService = Retrofit.Builder()
        .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
