package app.network

import okhttp3.OkHttpClient

/** Makes the panel's API services on the client that AppComponent builds. */
class ApiServiceFactory(val client: OkHttpClient, val requestInterceptor: RequestInterceptor)
