package app.network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/** The app's interceptor in the OkHttp chain that AppComponent builds. */
class RequestInterceptor(val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
