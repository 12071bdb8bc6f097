package app.parental

import android.content.Context

/** One of the app's stores that AppComponent provides (its tables come with the screens that use them). */
class ChannelDb(val context: Context?)
