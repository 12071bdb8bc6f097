/*
 * Reports whether the device currently has network connectivity, using the application context
 * from AppActivity.
 */
package app.recording

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.velbevel.devplayer.activities.AppActivity

object NetworkUtils {
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = AppActivity.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Check whether there is an active network connection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)

            // Any single match counts as connected: the internet or validated capability, or a
            // Wi-Fi, cellular, Ethernet, VPN or Wi-Fi Aware transport. With no active network,
            // capabilities is null and the result is false.
            return capabilities != null && (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) || capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI
            ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_ETHERNET
            ) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) || capabilities.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI_AWARE
            ))
        } else {
            // For devices below Android M (API 23), check network connection
            val networkInfo = connectivityManager.activeNetworkInfo
            // On older releases, the deprecated NetworkInfo is used, and a missing active network
            // reports false.
            return networkInfo != null && networkInfo.isConnected
        }
    }
}
