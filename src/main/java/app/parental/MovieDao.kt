package app.parental

import android.content.Context

/** One of the app's stores that AppComponent provides, over ParentalControlDatabase. */
class MovieDao(val context: Context?, val parentalDb: ParentalControlDatabase)
